// Stand-in for the CSJ ad wrapper module com.tzh.ad (not served by any registry): init succeeds, every ad reports an error so the flow goes on.
package com.tzh.ad.util

import android.app.Activity
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.CSJAdError

object AdUtil {
    interface InitListener {
        fun success()
        fun fail()
    }

    interface MyAdListener {
        fun loaded()
        fun close()
        fun onError(error: CSJAdError?)
        fun onAdTick(millisUntilFinished: Long)
    }

    private fun noAd() = CSJAdError(-1, "no ad service here")

    fun init(activity: Activity, appId: String?, listener: InitListener, extra: Any?) = listener.success()

    fun showSpreadAd(spreadId: String?, appId: String?, extra: String?, container: FrameLayout?, listener: MyAdListener, halfScreen: Boolean) =
        listener.onError(noAd())

    fun showFullScreenVideoAd(activity: Activity, adId: String?, listener: MyAdListener) = listener.onError(noAd())
}
