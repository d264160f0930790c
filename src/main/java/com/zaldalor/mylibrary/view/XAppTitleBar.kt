/*
 * Both labels are built and laid out in code, so no layout file is inflated. The title can come
 * from XML at inflation or from setTitle later, and setBackListener swaps out the default finish
 * action.
 */
package com.zaldalor.mylibrary.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.zaldalor.mylibrary.util.dp

/** Back text on the left, title (android:text) centred; back finishes the hosting Activity unless replaced. */
class XAppTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val back = TextView(context)
    private val tvTitle = TextView(context)

    init {
        minimumHeight = dp(48f)
        back.text = "〈 返回"
        back.textSize = 15f
        back.setTextColor(0xFF333333.toInt())
        back.gravity = Gravity.CENTER_VERTICAL
        back.setPadding(dp(12f), 0, dp(12f), 0)
        addView(back, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START or Gravity.CENTER_VERTICAL))
        tvTitle.textSize = 17f
        tvTitle.setTextColor(0xFF222222.toInt())
        tvTitle.maxLines = 1
        tvTitle.ellipsize = TextUtils.TruncateAt.END
        // The width cap, single line and END ellipsis keep a long title from running under the
        // back label.
        tvTitle.maxWidth = dp(220f)
        addView(tvTitle, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // getString(0) reads android.R.attr.text, the single entry requested; a missing attribute
        // gives null, which leaves the title empty.
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text)).run {
            tvTitle.text = getString(0)
            recycle()
        }
        back.setOnClickListener { context.activity()?.finish() }
    }

    /**
     * Walks ContextWrapper base contexts until an Activity turns up. It returns null if the chain
     * ends without one, and the back tap then does nothing.
     */
    private fun Context.activity(): Activity? = this as? Activity ?: (this as? ContextWrapper)?.baseContext?.activity()

    fun setTitle(title: String?) {
        tvTitle.text = title
    }

    /**
     * Passing null removes the default finish behaviour as well.
     */
    fun setBackListener(listener: View.OnClickListener?) = back.setOnClickListener(listener)
}
