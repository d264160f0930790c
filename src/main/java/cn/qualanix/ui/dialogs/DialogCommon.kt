/*
 * General message dialog whose flags choose what shows: title and message, a spinner when progress
 * is set, and the OK and Cancel buttons. Both buttons dismiss first and then call the optional
 * listener.
 */
package cn.qualanix.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.TextView
import com.zaldalor.wldhj.R

class DialogCommon(
    context: Context,
    listener: LibitDialogListener?,
    title: String?,
    msg: String?,
    showOk: Boolean,
    showCancel: Boolean,
    progress: Boolean,
) : Dialog(context) {

    /**
     * Shorter form that always hides the Cancel button.
     */
    constructor(context: Context, listener: LibitDialogListener?, title: String?, msg: String?, showOk: Boolean, progress: Boolean) :
            this(context, listener, title, msg, showOk, false, progress)

    interface LibitDialogListener {
        fun onOkClick()
        fun onCancelClick()
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_common)
        // A progress dialog can't be dismissed by touching outside it. The back key still cancels
        // it, and the listener is not called then.
        setCanceledOnTouchOutside(!progress)
        // A null title or msg leaves that text view empty.
        findViewById<TextView>(R.id.tv_title)!!.text = title
        findViewById<TextView>(R.id.tv_content)!!.text = msg
        findViewById<View>(R.id.progress_bar)!!.visibility = if (progress) View.VISIBLE else View.GONE
        findViewById<View>(R.id.tv_ok)!!.apply {
            visibility = if (showOk) View.VISIBLE else View.GONE
            setOnClickListener { dismiss(); listener?.onOkClick() }
        }
        findViewById<View>(R.id.tv_cancel)!!.apply {
            visibility = if (showCancel) View.VISIBLE else View.GONE
            setOnClickListener { dismiss(); listener?.onCancelClick() }
        }
    }
}
