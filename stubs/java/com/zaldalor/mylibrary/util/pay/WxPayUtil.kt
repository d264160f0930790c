// Stand-in for the WeChat Pay helper (not served by any registry): no WeChat app or pay service is here, so it reports unpaid.
package com.zaldalor.mylibrary.util.pay

import android.content.Context
import android.widget.Toast

object WxPayUtil {
    @JvmStatic
    fun startWechatPay(context: Context?, dto: WechatPayDto?) {
        context?.let { Toast.makeText(it, "支付未完成：未找到微信", Toast.LENGTH_SHORT).show() }
    }
}
