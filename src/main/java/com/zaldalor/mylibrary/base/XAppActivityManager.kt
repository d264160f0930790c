/*
 * Follows every activity through lifecycle callbacks, and a creation or resume moves that activity
 * to the end of one list. init must run with the Application before getApplication works or the
 * list fills. A second init moves the registration to the new Application and empties the list.
 * Entries are held until onActivityDestroyed removes them, and finishAllActivity also blanks
 * LoginUtil.token.
 */
package com.zaldalor.mylibrary.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.zaldalor.mylibrary.util.user.LoginUtil

/** Live activities in created/resumed order; the last is the current one. */
class XAppActivityManager private constructor() : Application.ActivityLifecycleCallbacks {
    private val stack = ArrayList<Activity>()
    /**
     * internal so that AndroidUtil can read it as a nullable fallback, without the exception
     * getApplication throws.
     */
    internal var app: Application? = null

    fun init(application: Application) {
        app?.unregisterActivityLifecycleCallbacks(this)
        app = application
        stack.clear()
        application.registerActivityLifecycleCallbacks(this)
    }

    fun getApplication(): Application = app ?: throw IllegalStateException("XAppActivityManager.init was not called")

    fun currentActivity(): Activity? = stack.lastOrNull()

    /** Ends every screen, and with them the tool session (app login and logout both pass here). */
    fun finishAllActivity() {
        LoginUtil.token = ""
        // Iterates a copy, so callbacks that edit the list cannot disturb the loop; clear then
        // empties it without waiting for each destroy callback.
        stack.toList().forEach { it.finish() }
        stack.clear()
    }

    private fun top(a: Activity) {
        // Remove then add moves an existing entry to the end without duplicating it.
        stack.remove(a)
        stack.add(a)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = top(activity)
    override fun onActivityResumed(activity: Activity) = top(activity)
    override fun onActivityDestroyed(activity: Activity) {
        stack.remove(activity)
    }
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        /**
         * Created on first getInstance; by lazy synchronizes that first creation.
         */
        private val single by lazy { XAppActivityManager() }

        @JvmStatic
        fun getInstance() = single
    }
}
