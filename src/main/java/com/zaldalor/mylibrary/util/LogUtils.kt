/*
 * Writes error-level log lines; a null tag uses a fixed default, and a null message logs the text
 * "null".
 */
package com.zaldalor.mylibrary.util

import android.util.Log

object LogUtils {
    @JvmStatic
    fun e(msg: String?, tag: String?) {
        Log.e(tag ?: "LogUtils", msg.toString())
    }
}
