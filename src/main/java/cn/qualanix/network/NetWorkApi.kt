/*
 * Wraps each NetWorkInterface endpoint as a ready-to-subscribe Observable. Each method builds its
 * parameter map with query and sends it through a Retrofit proxy from BaseNetWork. The response
 * then goes through on, which runs the request on the IO scheduler, hands every envelope to
 * DefaultFailure and gates delivery on the owner's lifecycle. createOrder goes one step further
 * and unwraps result into a bare CreateOrderDto.
 */
package cn.qualanix.network

import android.util.ArrayMap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import cn.qualanix.network.dto.CreateOrderDto
import cn.qualanix.network.dto.GoodListDto
import cn.qualanix.network.dto.LoginDto
import cn.qualanix.ui.dto.FuYouDto
import cn.qualanix.ui.dto.UserDto
import cn.qualanix.ui.models.BannerItem
import com.zaldalor.mylibrary.util.pay.WechatPayDto
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** App API calls: results and ApiThrowable errors arrive on the main thread, and are dropped once [LifecycleOwner] is destroyed. */
object NetWorkApi {
    /**
     * This is a getter, so every request calls BaseNetWork.create again, and a changed base URL
     * takes effect on the next request.
     */
    private val api: NetWorkInterface get() = BaseNetWork.create(NetWorkInterface::class.java)

    /**
     * Null values become empty strings, so every key is always sent: query("mobile" to null,
     * "type" to 2) gives {mobile="", type=2}. A repeated key keeps its last value.
     */
    private fun query(vararg kv: Pair<String, Any?>) = ArrayMap<String, Any?>().apply { kv.forEach { put(it.first, it.second ?: "") } }

    /**
     * Order matters. observeOn comes before doOnNext, so DefaultFailure and the alive check run on
     * the main thread. DefaultFailure sees every envelope, even for a destroyed owner, before the
     * filter drops it.
     */
    private fun <T> Observable<BaseResDto<T>>.on(owner: LifecycleOwner): Observable<BaseResDto<T>> {
        // Evaluated at each emission, not at subscription, so an owner destroyed while the request
        // is in flight gets nothing. The request itself still runs to the end.
        val alive = { owner.lifecycle.currentState != Lifecycle.State.DESTROYED }
        // On error, a live owner receives an ApiThrowable, either the original one or one built by
        // newThrowable. This includes anything thrown inside DefaultFailure. For a destroyed owner
        // the stream completes empty, so no error handler runs.
        return subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(DefaultFailure())
            .filter { alive() }
            .onErrorResumeNext { t: Throwable ->
                if (alive()) Observable.error(t as? ApiThrowable ?: ApiThrowable.newThrowable(t)) else Observable.empty()
            }
    }

    @JvmStatic
    fun login(owner: LifecycleOwner, phone: String?, pwd: String?): Observable<BaseResDto<LoginDto>> =
        api.login(query("mobile" to phone, "password" to pwd)).on(owner)

    @JvmStatic
    fun reg(owner: LifecycleOwner, mobile: String?, pwd: String?, code: String?): Observable<BaseResDto<Any?>> =
        api.reg(query("mobile" to mobile, "password" to pwd, "code" to code)).on(owner)

    /**
     * type goes as an Int. The three captcha values match the nc_token, csessionid and sig fields
     * that DialogImCode2 emits.
     */
    @JvmStatic
    fun getCode(owner: LifecycleOwner, mobile: String?, type: Int, ncToken: String?, csessionId: String?, sig: String?): Observable<BaseResDto<Any?>> =
        api.getCode(query("mobile" to mobile, "type" to type, "nc_token" to ncToken, "csessionid" to csessionId, "sig" to sig)).on(owner)

    @JvmStatic
    fun smsLogin(owner: LifecycleOwner, mobile: String?, code: String?): Observable<BaseResDto<Any?>> =
        api.smsLogin(query("mobile" to mobile, "code" to code)).on(owner)

    /**
     * Unlike the other calls, it passes token and verifyId as two separate arguments rather than a
     * map; nulls become "".
     */
    @JvmStatic
    fun oneKeyLogin(owner: LifecycleOwner, token: String?, verifyId: String?): Observable<BaseResDto<Any?>> =
        api.oneKeyLoginNew(token.orEmpty(), verifyId.orEmpty()).on(owner)

    /**
     * avatar is sent under the key head_pic, as in weXinLoginBindPhone.
     */
    @JvmStatic
    fun vxLogin(owner: LifecycleOwner, openid: String?, nickname: String?, avatar: String?): Observable<BaseResDto<Any?>> =
        api.vxLogin(query("openid" to openid, "nickname" to nickname, "head_pic" to avatar)).on(owner)

    @JvmStatic
    fun weXinLoginBindPhone(owner: LifecycleOwner, openid: String?, nickname: String?, avatar: String?, mobile: String?, code: String?): Observable<BaseResDto<Any?>> =
        api.weXinLoginBindPhone(query("openid" to openid, "nickname" to nickname, "head_pic" to avatar, "mobile" to mobile, "code" to code)).on(owner)

    @JvmStatic
    fun changePwd(owner: LifecycleOwner, oldPwd: String?, newPwd: String?): Observable<BaseResDto<Any?>> =
        api.changePwd(query("old_password" to oldPwd, "new_password" to newPwd)).on(owner)

    @JvmStatic
    fun forgetPwd(owner: LifecycleOwner, phone: String?, pwd: String?, code: String?): Observable<BaseResDto<Any?>> =
        api.forgetPwd(query("mobile" to phone, "password" to pwd, "code" to code)).on(owner)

    @JvmStatic
    fun delUser(owner: LifecycleOwner, password: String?): Observable<BaseResDto<Any?>> =
        api.delUser(query("password" to password)).on(owner)

    /**
     * number is sent under the key mobile; ActivityWaiting calls this to place a call.
     */
    @JvmStatic
    fun call(owner: LifecycleOwner, number: String?): Observable<BaseResDto<Any?>> =
        api.call(query("mobile" to number)).on(owner)

    /**
     * Endpoints without parameters still pass an empty map from query().
     */
    @JvmStatic
    fun userInfo(owner: LifecycleOwner): Observable<BaseResDto<UserDto?>> = api.userInfo(query()).on(owner)

    @JvmStatic
    fun getBanner(owner: LifecycleOwner): Observable<BaseResDto<List<BannerItem>>> = api.getBanner(query()).on(owner)

    @JvmStatic
    fun goodsList(owner: LifecycleOwner): Observable<BaseResDto<GoodListDto>> = api.goodsList(query()).on(owner)

    /**
     * After on, a null result is turned into an ApiThrowable built from status and msg, with msg
     * defaulting to 下单失败. This map runs after the error wrapping and lifecycle filter, so that
     * ApiThrowable reaches the subscriber as is.
     */
    @JvmStatic
    fun createOrder(owner: LifecycleOwner, isVirtual: String?, goodsName: String?, goodsId: String?): Observable<CreateOrderDto> =
        api.createOrder(query("is_virtual" to isVirtual, "goods_name" to goodsName, "goods_id" to goodsId)).on(owner)
            .map { it.result ?: throw ApiThrowable(it.status, it.msg ?: "下单失败") }

    /**
     * pay_code is fixed to alipay here, while rechargeAlipayFu takes it from the caller and
     * rechargeWx fixes it to weixin.
     */
    @JvmStatic
    fun rechargeAlipay(owner: LifecycleOwner, orderId: String?): Observable<BaseResDto<Any?>> =
        api.rechargeAlipay(query("order_id" to orderId, "pay_code" to "alipay")).on(owner)

    @JvmStatic
    fun rechargeAlipayFu(owner: LifecycleOwner, orderId: String?, payCode: String?): Observable<BaseResDto<FuYouDto>> =
        api.rechargeAlipayFu(query("order_id" to orderId, "pay_code" to payCode)).on(owner)

    @JvmStatic
    fun rechargeWx(owner: LifecycleOwner, orderId: String?): Observable<BaseResDto<WechatPayDto>> =
        api.rechargeWx(query("order_id" to orderId, "pay_code" to "weixin")).on(owner)
}
