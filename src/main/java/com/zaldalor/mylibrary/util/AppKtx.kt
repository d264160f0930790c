/*
 * Extension helpers for display strings: sex codes and Chinese labels both ways, URL and email
 * checks, a surname initial, a live SMS length summary, a permission status code and float
 * formatting. setMsmText renders the summary at once and again on every edit, both times through
 * setSpanSms, and checkPhonePermissionType returns the codes that PermissionDetectionUtil branches
 * on.
 */
package com.zaldalor.mylibrary.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.zaldalor.mylibrary.util.general.SpanUtils
import com.zaldalor.mylibrary.R
import java.util.regex.Pattern

/**
 * Only exactly "1" and "2" are recognised; anything else, including "0" or an empty string, gets
 * the unknown label.
 */
fun String.getSexText(): String {
    return when {
        this == "1" -> {
            "男"
        }
        this == "2" -> {
            "女"
        }
        else -> {
            "未知"
        }
    }
}

/**
 * Any other label yields "0", which getSexText maps back to the unknown label.
 */
fun String.getSexStatus(): String {
    return when {
        this == "男" -> {
            "1"
        }
        this == "女" -> {
            "2"
        }
        else -> {
            "0"
        }
    }
}

fun String.isUrl(): Boolean {
    return this.contains("http") || this.contains("https")
}

fun String.getSurname(): String {
    return if (this.isNotEmpty()) {
        this.substring(0, 1)
    } else {
        "名"
    }
}

fun AppCompatEditText.setMsmText(
    textView: AppCompatTextView,
    other: Int = 0,
    max: Int = 300,
) {
    // other adds characters that are not in the field to the count, and defaults to 0.
    var length = (text?.length ?: 0) + other
    // Up to 70 characters count as one message, and beyond that each started block of 67 adds one.
    // For example, 137 gives 67/67 = 1 with remainder 0, so 2, while 140 gives 70/67 = 1 with
    // remainder 3, so 1 + 1 + 1 = 3.
    var num = if (length > 70) {
        if ((length - 70) % 67 > 0) {
            (length - 70) / 67 + 1 + 1
        } else {
            (length - 70) / 67 + 1
        }
    } else {
        1
    }
    textView.setSpanSms(length, num, max)
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // The same rule runs again on the new text, so the summary follows every edit.
            length = (s?.length ?: 0) + other
            num = if (length > 70) {
                if ((length - 70) % 67 > 0) {
                    (length - 70) / 67 + 1 + 1
                } else {
                    (length - 70) / 67 + 1
                }
            } else {
                1
            }
            textView.setSpanSms(length, num, max)
        }

        override fun afterTextChanged(s: Editable?) {
        }
    })
}

fun AppCompatTextView.setSpanSms(length: Int, num: Int, max: Int) {
    // The sentence is built with length and num between fixed phrases; each ClickableSpan only
    // paints in color_FF0000 without an underline, and its onClick does nothing.
    SpanUtils.with(this)
        .append("已输入 ")
        .append(length.toString())
        .setClickSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(context, R.color.color_FF0000)
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {

            }
        })
        .append(" 字，将作为 ")
        .append(num.toString())
        .setClickSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(context, R.color.color_FF0000)
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {

            }
        })
        .append(" 条信息发送。")
        .create()
}

fun String.isEmailValid(): Boolean {
    val pattern = Pattern.compile("[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,6}")
    val matcher = pattern.matcher(this)

    return matcher.matches()
}

/**
 * 检测权限
 * @return -1:无权限 -2:弹框禁用 0:成功
 */
fun List<String>.checkPhonePermissionType(activity: Activity):Int{
    // Stops at the first permission that is not granted, returning -2 when the system says a
    // rationale should be shown and -1 otherwise; 0 comes only when every entry is granted,
    // including for an empty list.
    forEach {
        if (activity.checkSelfPermission(it)!= PackageManager.PERMISSION_GRANTED){
            return if (ActivityCompat.shouldShowRequestPermissionRationale(activity, it)){
                //弹框禁用
                -2
            }else{
                //无权限
                -1
            }
        }
    }
    //有权限
    return 0
}

/**
 * Formats with the default locale, so the decimal separator follows the device; for example,
 * 3.14159f with scale 2 gives "3.14".
 */
@SuppressLint("DefaultLocale")
fun Float.divNum(scale: Int = 2):String = String.format("%.${scale}f",this)
