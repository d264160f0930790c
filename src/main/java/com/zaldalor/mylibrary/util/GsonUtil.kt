/*
 * One shared Gson instance converts objects to and from JSON.
 */
package com.zaldalor.mylibrary.util

import com.google.gson.Gson

object GsonUtil {
    private val gson = Gson()

    /** Objects Gson cannot reflect into (e.g. Throwables on recent JDKs) fall back to toString(). */
    @JvmStatic
    fun GsonString(any: Any?): String = runCatching { gson.toJson(any) }.getOrElse { any.toString() }

    @JvmStatic
    fun <T> GsonToBean(json: String?, cls: Class<T>): T = gson.fromJson(json, cls)
}
