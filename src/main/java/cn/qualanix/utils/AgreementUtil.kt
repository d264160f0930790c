/*
 * Fills an AppCompatTextView with a consent sentence in which each agreement title is a clickable
 * span, replacing the text the view held. Each function builds its text with the SpanUtils chain.
 * The chain appends a plain lead-in, then a title, then a ClickableSpan placed right after that
 * title so the span covers it. A click passes the view's context and a type key to JumpUtil.jump,
 * which opens the matching document page; a key that JumpUtil does not handle makes the click do
 * nothing.
 */
package cn.qualanix.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.zaldalor.mylibrary.util.general.SpanUtils
import com.zaldalor.wldhj.R

/**
 * The membership-terms title opens the "vip" page.
 */
fun AppCompatTextView.setSpanVip() {
    SpanUtils.with(this)
        .append("已阅读并同意 ")
        .append("《会员协议》")
        .setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                JumpUtil.jump(this@setSpanVip.context, "vip")
            }

            // Overriding this replaces the default link look: the title takes the color resource,
            // and the underline a ClickableSpan draws by default is switched off.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(
                    this@setSpanVip.context,
                    R.color.color_FF6060
                )
                ds.isUnderlineText = false
            }
        }).create()
}

fun AppCompatTextView.setSpanVipVerify() {
    SpanUtils.with(this)
        .append("如需支付，请先同意")
        .append("《会员协议》")
        .setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                JumpUtil.jump(this@setSpanVipVerify.context, "vip")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(
                    this@setSpanVipVerify.context,
                    R.color.color_FF6060
                )
                ds.isUnderlineText = false
            }
        }).create()
}


/**
 * Two titles each get their own span and key, so tapping the first opens "service" and tapping the
 * second opens "privacy", while the joining text between them stays plain.
 */
fun AppCompatTextView.setSpanPrivacyVerify() {
    SpanUtils.with(this)
        .append("如需继续，请先同意")
        .append("《用户协议》")
        .setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                JumpUtil.jump(this@setSpanPrivacyVerify.context, "service")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(
                    this@setSpanPrivacyVerify.context,
                    R.color.color_FF6060
                )
                ds.isUnderlineText = false

            }
        })
        .append("以及")
        .append("《隐私协议》")
        .setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                JumpUtil.jump(this@setSpanPrivacyVerify.context, "privacy")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(
                    this@setSpanPrivacyVerify.context,
                    R.color.color_FF6060
                )
                ds.isUnderlineText = false

            }
        })
        .create()
}
