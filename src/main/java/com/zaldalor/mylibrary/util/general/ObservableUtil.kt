/*
 * Runs repeating callbacks on the main looper under string tags; the timers map alone decides
 * which runnables are still live.
 */
package com.zaldalor.mylibrary.util.general

import android.os.Handler
import android.os.Looper

/** Named repeating timers on the main thread. */
object ObservableUtil {
    fun interface TimerCallback {
        fun onTick()
    }

    /**
     * A plain HashMap, which the ticks read on the main thread.
     */
    private val timers = HashMap<String, Runnable>()

    /** Calls [callback] every [periodMs] (first after one period) until [stopTimer]; restarting a tag replaces it. */
    @JvmStatic
    fun startTimer(periodMs: Long, tag: String, callback: TimerCallback) {
        val handler = Handler(Looper.getMainLooper())
        val tick = object : Runnable {
            override fun run() {
                // A stopped or replaced tag makes its old runnable return here without
                // rescheduling, so stopTimer needs no Handler.
                if (timers[tag] !== this) return
                // Rescheduled before the callback runs, yet a stopTimer call inside the callback
                // still ends the chain, because the next run checks the map.
                handler.postDelayed(this, periodMs)
                callback.onTick()
            }
        }
        timers[tag] = tick
        handler.postDelayed(tick, periodMs)
    }

    @JvmStatic
    fun stopTimer(tag: String) {
        timers.remove(tag)
    }
}
