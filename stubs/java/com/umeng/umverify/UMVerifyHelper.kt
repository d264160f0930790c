// Stand-in for the Umeng verify (one-key login) SDK helper (not served by any registry): it shows the auth page with the registered custom layout, but with no carrier service here one-key login always fails.
package com.umeng.umverify

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.FrameLayout.LayoutParams
import com.umeng.umverify.listener.UMTokenResultListener
import com.umeng.umverify.view.UMAuthRegisterXmlConfig
import com.umeng.umverify.view.UMAuthUIConfig
import java.util.UUID

class UMVerifyHelper private constructor() {
    var authListener: UMTokenResultListener? = null
    private var xmlConfig: UMAuthRegisterXmlConfig? = null
    private var uiConfig: UMAuthUIConfig? = null
    private var page: Dialog? = null
    private val verifyId = UUID.randomUUID().toString()

    /**
     * In this stub the argument is ignored, unlike the Umeng verify SDK, which takes the app's
     * auth secret from it.
     */
    fun setAuthSDKInfo(info: String?) {}

    fun setUIClickListener(listener: Any?) {}

    fun addAuthRegisterXmlConfig(config: UMAuthRegisterXmlConfig) { xmlConfig = config }

    fun removeAuthRegisterXmlConfig() { xmlConfig = null }

    fun removeAuthRegisterViewConfig() {}

    fun setAuthUIConfig(config: UMAuthUIConfig?) { uiConfig = config }

    fun getVerifyId(context: Context?) = verifyId

    fun quitLoginPage() {
        runCatching { page?.dismiss() }
        page = null
    }

    /**
     * The timeout argument is ignored here, whereas the Umeng SDK bounds its carrier request by
     * it.
     */
    fun getLoginToken(context: Context, timeout: Int) {
        quitLoginPage()
        val root = FrameLayout(context)
        xmlConfig?.let { c ->
            val custom = LayoutInflater.from(context).inflate(c.layoutId, root, false)
            root.addView(custom)
            c.delegate?.let { it.rootView = custom; it.onViewCreated(custom) }
        }
        val button = Button(context).apply {
            text = uiConfig?.logBtnText ?: "本机号码一键登录"
            setOnClickListener { authListener?.onTokenFailed(result("600008", "本机号码一键登录不可用：没有运营商网络")) }
        }
        val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL)
        lp.topMargin = ((uiConfig?.logBtnOffsetY ?: 0) * context.resources.displayMetrics.density).toInt()
        root.addView(button, lp)
        page = Dialog(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen).apply {
            setContentView(root)
            setOnCancelListener { page = null; authListener?.onTokenFailed(result("700000", "用户取消登录")) }
            show()
        }
        authListener?.onTokenSuccess(result("600001", "唤起授权页成功"))
    }

    private fun result(code: String, msg: String) = """{"code":"$code","msg":"$msg"}"""

    companion object {
        private val instance = UMVerifyHelper()

        @JvmStatic
        fun getInstance(context: Context?, listener: UMTokenResultListener?) = instance.also { it.authListener = listener }
    }
}
