/*
 * Confirmation dialog whose layout and button handlers are set once in init. The show overloads
 * only replace the message and button texts before showing, so one instance can be reused for
 * different prompts.
 */
package com.zaldalor.mylibrary.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.zaldalor.mylibrary.R

/** Message with OK / cancel; each button calls the listener, then closes the dialog. */
class HintDialog(context: Context, private val listener: HintListener) : Dialog(context, R.style.MyDialog) {
    interface HintListener {
        fun onOkClick()
        fun onCancelClick()
    }

    /**
     * The !! turns a layout missing one of these ids into a NullPointerException.
     */
    private fun tv(id: Int) = findViewById<TextView>(id)!!

    init {
        setContentView(R.layout.dialog_hint)
        tv(R.id.tv_ok).setOnClickListener { listener.onOkClick(); dismiss() }
        tv(R.id.tv_cancel).setOnClickListener { listener.onCancelClick(); dismiss() }
    }

    /**
     * Fills both buttons with fixed default labels.
     */
    fun show(msg: String?) = show(msg, "确定", "取消")

    fun show(msg: String?, ok: String?, cancel: String?) {
        tv(R.id.tv_content).text = msg
        tv(R.id.tv_ok).text = ok
        tv(R.id.tv_cancel).text = cancel
        show()
    }
}
