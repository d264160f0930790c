// Stand-in for the Umeng share SDK (not served by any registry): WeChat sign-in reports that WeChat is not installed; a test may hand a result through the listener the app registered.
package com.umeng.socialize

import android.app.Activity
import android.content.Context
import androidx.annotation.VisibleForTesting
import com.umeng.socialize.bean.SHARE_MEDIA

interface UMAuthListener {
    fun onStart(platform: SHARE_MEDIA?)
    fun onComplete(platform: SHARE_MEDIA?, action: Int, data: Map<String, String>?)
    fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?)
    fun onCancel(platform: SHARE_MEDIA?, action: Int)
}

object PlatformConfig {
    @JvmStatic fun setWeixin(appId: String?, appSecret: String?) {}
}

class UMShareAPI private constructor() {
    @VisibleForTesting
    var lastAuthListener: UMAuthListener? = null
        private set

    fun getPlatformInfo(activity: Activity?, platform: SHARE_MEDIA, listener: UMAuthListener) {
        lastAuthListener = listener
        listener.onStart(platform)
        listener.onError(platform, 0, Throwable("未安装微信客户端"))
    }

    companion object {
        private val instance = UMShareAPI()

        @JvmStatic fun init(context: Context?, appKey: String?) {}

        @JvmStatic fun get(context: Context?) = instance
    }
}
