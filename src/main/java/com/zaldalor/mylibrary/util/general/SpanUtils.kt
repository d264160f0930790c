/*
 * Collects pieces of text in one SpannableStringBuilder and remembers where the newest piece
 * began. create() installs the text with LinkMovementMethod, so click spans receive taps, and with
 * a transparent tap highlight.
 */
package com.zaldalor.mylibrary.util.general

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.widget.TextView

/** Builds a text from appended segments; a span applies to the segment appended last; create() sets it on the view. */
class SpanUtils private constructor(private val view: TextView) {
    private val builder = SpannableStringBuilder()
    /**
     * After append("ab") then append("cd"), start is 2, so setClickSpan covers "cd" (offsets 2 to
     * 4) only.
     */
    private var start = 0

    fun append(text: CharSequence) = apply {
        start = builder.length
        builder.append(text)
    }

    fun setClickSpan(span: ClickableSpan) = apply {
        // EXCLUSIVE_EXCLUSIVE keeps text appended later out of this span.
        builder.setSpan(span, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun create(): SpannableStringBuilder {
        view.text = builder
        view.movementMethod = LinkMovementMethod.getInstance()
        view.highlightColor = Color.TRANSPARENT
        return builder
    }

    companion object {
        @JvmStatic
        fun with(view: TextView) = SpanUtils(view)
    }
}
