/*
 * Title-less dialog with agreement text; confirming dismisses it and then calls verify, while
 * cancel only dismisses. Only type "vip" selects the VIP spans, and any other value gets the
 * privacy spans.
 */
package cn.qualanix.utils.verify

import android.app.Dialog
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.Window
import androidx.appcompat.widget.AppCompatTextView
import cn.qualanix.utils.setSpanPrivacyVerify
import cn.qualanix.utils.setSpanVipVerify
import com.zaldalor.wldhj.R

class VerifyAgreementDialog(context: Context, listener: VerifyListener, type: String) : Dialog(context) {

    interface VerifyListener {
        fun verify()
    }

    init {
        // Must come before setContentView, which otherwise makes the framework throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_verify_agreement)
        findViewById<AppCompatTextView>(R.id.tv_xy)!!.apply {
            if (type == "vip") setSpanVipVerify() else setSpanPrivacyVerify()
            // Makes the clickable spans respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        findViewById<View>(R.id.tv_ok)!!.setOnClickListener { dismiss(); listener.verify() }
        findViewById<View>(R.id.tv_cancel)!!.setOnClickListener { dismiss() }
    }
}
