/*
 * Declares the Retrofit service for the backend: each method is an HTTP POST to a fixed path and
 * returns an RxJava Observable of BaseResDto wrapping that endpoint's payload type. Every method
 * except oneKeyLoginNew passes its arguments through a @QueryMap, so they travel in the URL query
 * string rather than the body. Three methods share one payment path and differ only in how the
 * response is parsed.
 */
package cn.qualanix.network

import android.util.ArrayMap

import cn.qualanix.network.dto.CreateOrderDto
import cn.qualanix.network.dto.GoodListDto
import cn.qualanix.network.dto.LoginDto
import cn.qualanix.ui.dto.FuYouDto
import cn.qualanix.ui.dto.UserDto
import cn.qualanix.ui.models.BannerItem

import com.zaldalor.mylibrary.util.pay.WechatPayDto

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface NetWorkInterface {


    @POST("/api/user/login.html")
    fun login(@QueryMap params: ArrayMap<String, Any?>): Observable<BaseResDto<LoginDto>>


    @POST("/api/user/reg.html")
    fun reg(@QueryMap params: ArrayMap<String, Any?>): Observable<BaseResDto<Any?>>

    @POST("/home/api/send_validate_code.html")
    fun getCode(@QueryMap params: ArrayMap<String, Any?>): Observable<BaseResDto<Any?>>


    @POST("/api/user/onekeylogin.html")
    fun oneKeyLogin(@QueryMap params: ArrayMap<String, Any?>): Observable<BaseResDto<Any?>>

    @FormUrlEncoded
    @POST("/api/user/onekeylogin.html")
    fun oneKeyLoginNew(
        @Field("mobile_token") mobileToken: String,
        @Field("verifyid") verifyId: String
    ): Observable<BaseResDto<Any?>>


    @POST("/api/user/smslogin.html")
    fun smsLogin(@QueryMap params: ArrayMap<String, Any?>): Observable<BaseResDto<Any?>>


    @POST("/api/user/password.html")
    fun changePwd(@QueryMap params: ArrayMap<String, Any?>): Observable<BaseResDto<Any?>>


    /**
     * The payload type is nullable, so a successful response may still carry no user.
     */
    @POST("/api/user/userSimpleInfo.html")
    fun userInfo(@QueryMap params: ArrayMap<String, Any?>): Observable<BaseResDto<UserDto?>>


    @POST("/api/index/adv.html")
    fun getBanner(@QueryMap params: ArrayMap<String, Any?>): Observable<BaseResDto<List<BannerItem>>>

    @POST("/api/user/forgetPassword.html")
    fun forgetPwd(@QueryMap params: ArrayMap<String, Any?>): Observable<BaseResDto<Any?>>


    @POST("/api/user/del_user.html")
    fun delUser(@QueryMap params: ArrayMap<String, Any?>): Observable<BaseResDto<Any?>>


    @POST("/api/notarization/call.html")
    fun call(@QueryMap params: ArrayMap<String, Any?>): Observable<BaseResDto<Any?>>

    @POST("/api/user/wexinlogincheck.html")
    fun vxLogin(@QueryMap params: ArrayMap<String, Any?>): Observable<BaseResDto<Any?>>

    @POST("/api/user/wexinloginbindphone.html")
    fun weXinLoginBindPhone(@QueryMap params: ArrayMap<String, Any?>): Observable<BaseResDto<Any?>>


    @POST("/api/Goods/goodsList.html")
    fun goodsList(@QueryMap params: ArrayMap<String, Any?>): Observable<BaseResDto<GoodListDto>>


    /**
     * The response is parsed into CreateOrderDto, which carries pay_sn, order_id and the alipay
     * and weixin strings.
     */
    @POST("/api/Cart/cart3.html")
    fun createOrder(@QueryMap params: ArrayMap<String, Any?>): Observable<BaseResDto<CreateOrderDto>>


    /**
     * rechargeAlipay, rechargeAlipayFu and rechargeWx post to the same path; the caller picks the
     * method whose payload type matches the response it expects: untyped, FuYouDto or
     * WechatPayDto.
     */
    @POST("/api/Payment/getCode.html")
    fun rechargeAlipay(@QueryMap params: ArrayMap<String, Any?>): Observable<BaseResDto<Any?>>

    @POST("/api/Payment/getCode.html")
    fun rechargeAlipayFu(@QueryMap params: ArrayMap<String, Any?>): Observable<BaseResDto<FuYouDto>>


    @POST("/api/Payment/getCode.html")
    fun rechargeWx(@QueryMap params: ArrayMap<String, Any?>): Observable<BaseResDto<WechatPayDto>>


}
