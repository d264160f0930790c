/*
 * Non-cancelable agreement dialog whose text gets privacy links from setSpanPrivacyVerify. Only
 * the OK or Cancel button closes it, dismissing first and then notifying the listener.
 */
package cn.qualanix.ui.dialogs

import android.app.Activity
import android.app.Dialog
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.Window
import androidx.appcompat.widget.AppCompatTextView
import cn.qualanix.utils.setSpanPrivacyVerify
import com.zaldalor.wldhj.R

class DialogProtocol(activity: Activity, listener: LibitDialogListener) : Dialog(activity) {

    interface LibitDialogListener {
        fun onOkClick()
        fun onCancelClick()
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_protocol)
        setCancelable(false)
        findViewById<AppCompatTextView>(R.id.tv_xy)!!.apply {
            setSpanPrivacyVerify()
            // LinkMovementMethod makes the clickable spans respond to taps; without it the links
            // show but do nothing.
            movementMethod = LinkMovementMethod.getInstance()
        }
        findViewById<View>(R.id.tv_ok)!!.setOnClickListener { dismiss(); listener.onOkClick() }
        findViewById<View>(R.id.tv_cancel)!!.setOnClickListener { dismiss(); listener.onCancelClick() }
    }
}
