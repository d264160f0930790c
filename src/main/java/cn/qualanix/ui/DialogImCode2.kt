/*
 * Dialog that hosts a bundled captcha page in a WebView and relays its result. The page calls
 * onSuccess on the object exposed as captcha. The three tokens go to the listener as a JSON string
 * and to EventBus as a CodeResult carrying this dialog's tag, so subscribers can tell which screen
 * asked.
 */
package cn.qualanix.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.webkit.JavascriptInterface
import android.webkit.WebView
import cn.qualanix.ui.models.CodeResult
import com.zaldalor.wldhj.R
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class DialogImCode2(activity: Activity, private val tag: String, private val listener: DialogImCode2Listener) : Dialog(activity) {

    interface DialogImCode2Listener {
        fun onCancelClick()
        fun onOkClick(result: String)
    }

    inner class Captcha {
        @JavascriptInterface
        fun onSuccess(ncToken: String, csessionid: String, sig: String) {
            val json = JSONObject().put("nc_token", ncToken).put("csessionid", csessionid).put("sig", sig)
            listener.onOkClick(json.toString())
            EventBus.getDefault().post(CodeResult(tag, ncToken, csessionid, sig))
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_im_code2)
        setCanceledOnTouchOutside(false)
        findViewById<WebView>(R.id.webview)!!.apply {
            settings.javaScriptEnabled = true
            addJavascriptInterface(Captcha(), "captcha")
            loadUrl("file:///android_asset/captcha/index.html")
        }
        // Cancel notifies the listener and then dismisses. Outside touches are ignored, but the
        // back key still cancels the dialog without calling onCancelClick.
        findViewById<View>(R.id.tv_cancel)!!.setOnClickListener {
            listener.onCancelClick()
            dismiss()
        }
    }
}
