/*
 * One shared instance reads and writes the app-private preferences file through the application
 * held by XAppActivityManager.
 */
package com.zaldalor.mylibrary.util.user

import android.content.Context
import com.zaldalor.mylibrary.base.XAppActivityManager

class SPUtil private constructor() {
    /**
     * Resolved on each access, not at construction, so the application is looked up per call.
     */
    private val sp get() = XAppActivityManager.getInstance().getApplication().getSharedPreferences("x_app_sp", Context.MODE_PRIVATE)

    fun putString(key: String, value: String?) = sp.edit().putString(key, value).apply()
    /**
     * A key explicitly stored as null still returns def.
     */
    fun getString(key: String, def: String): String = sp.getString(key, def) ?: def
    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()
    fun getBoolean(key: String, def: Boolean) = sp.getBoolean(key, def)

    companion object {
        private val single by lazy { SPUtil() }

        @JvmStatic
        fun getInstance() = single
    }
}
