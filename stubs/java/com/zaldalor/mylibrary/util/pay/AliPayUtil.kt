// Stand-in for the Alipay SDK payment helper (not served by any registry): no Alipay app or service is here, so it reports unpaid.
package com.zaldalor.mylibrary.util.pay

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

object AliPayUtil {
    fun startAliPay(activity: AppCompatActivity?, orderInfo: String?) {
        activity?.let { Toast.makeText(it, "支付未完成：未找到支付宝", Toast.LENGTH_SHORT).show() }
    }
}
