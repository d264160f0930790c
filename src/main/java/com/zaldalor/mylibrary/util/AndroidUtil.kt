/*
 * Reports this app's version name and code from its PackageInfo. Both getters share info(), which
 * queries the package manager with the context's own package name and turns any exception into
 * null.
 */
package com.zaldalor.mylibrary.util

import android.content.Context
import android.content.pm.PackageInfo
import androidx.core.content.pm.PackageInfoCompat
import com.zaldalor.mylibrary.base.XAppActivityManager

/** App version; a null context falls back to the application, and failures give null / 0. */
object AndroidUtil {
    /**
     * Falls back to the Application stored by XAppActivityManager.init, which is null before init.
     */
    private fun info(context: Context?): PackageInfo? = (context ?: XAppActivityManager.getInstance().app)
        ?.let { runCatching { it.packageManager.getPackageInfo(it.packageName, 0) }.getOrNull() }

    @JvmStatic
    fun getVersionName(context: Context?): String? = info(context)?.versionName

    @JvmStatic
    fun getVersionCode(context: Context?): Long = info(context)?.let { PackageInfoCompat.getLongVersionCode(it) } ?: 0L
}
