// Stand-in for the Fuiou pay SDK (not served by any registry): no payment service is here, so every payment answers unpaid.
package com.fuiou.pay.sdk

import android.app.Activity

enum class EnvType { PRO }

enum class FUPayType { ALIPAYJL, WX_MINI_PROGRAM }

interface FUPayCallBack {
    fun payResultCallBack(isSuc: Boolean, msg: String?, code: String?)
}

class FUPayParamModel {
    @JvmField var mchntCd: String? = null
    @JvmField var orderDate: String? = null
    @JvmField var orderAmt: Long = 0
    @JvmField var orderId: String? = null
    @JvmField var backNotifyUrl: String? = null
    @JvmField var goodsName: String? = null
    @JvmField var goodsDetail: String? = null
    @JvmField var orderTmStart: String? = null
    @JvmField var orderTmEnd: String? = null
    @JvmField var userId: String? = null
    @JvmField var topTitleName: String? = null
    @JvmField var subMchntCd: String? = null
    @JvmField var supportBankCardType: Int = 0
    @JvmField var isBankH5PayEnable: Boolean = false
    @JvmField var isHideQueryDialog: Boolean = false
    @JvmField var miniprogramType: String? = null
    @JvmField var order_token: String? = null
}

object FUPaySDK {
    /**
     * These setters store nothing in this stub, unlike the Fuiou SDK, where environment, WeChat
     * app id and result-view settings shape later payments.
     */
    @JvmStatic fun setPayEnvType(type: EnvType) {}

    @JvmStatic fun initWXApi(appId: String?) {}

    @JvmStatic fun setShowFUResultView(show: Boolean) {}

    @JvmStatic
    fun startPayType(activity: Activity?, type: FUPayType, model: FUPayParamModel, callBack: FUPayCallBack) =
        callBack.payResultCallBack(false, "支付服务不可用（此处没有富友支付）", "-1")
}
