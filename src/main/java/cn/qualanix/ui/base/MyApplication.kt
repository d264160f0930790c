/*
 * Keeps the Application in a static field for getContext and initialises XAppActivityManager at
 * start-up. Calling getContext before onCreate throws, because the field is lateinit.
 */
package cn.qualanix.ui.base

import android.app.Application
import android.content.Context
import com.zaldalor.mylibrary.base.XAppActivityManager

class MyApplication : Application() {

    companion object {
        private lateinit var instance: Application

        @JvmStatic
        fun getContext(): Context = instance
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        XAppActivityManager.getInstance().init(this)
    }
}
