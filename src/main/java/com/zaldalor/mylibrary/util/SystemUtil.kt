/*
 * Reports the device brand, model and Android release from Build, with null turned into an empty
 * string.
 */
package com.zaldalor.mylibrary.util

import android.os.Build

object SystemUtil {
    @JvmStatic
    fun getDeviceBrand(): String = Build.BRAND.orEmpty()

    @JvmStatic
    fun getSystemModel(): String = Build.MODEL.orEmpty()

    @JvmStatic
    fun getSystemVersion(): String = Build.VERSION.RELEASE.orEmpty()
}
