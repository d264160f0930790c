package com.zaldalor.mylibrary.util

import android.content.res.Resources
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldalor.mylibrary.base.addLine

/**
 * Rounds to the nearest pixel using system metrics rather than a context: 1.5 dp at density 2.75
 * gives 4.125 + 0.5, which truncates to 4.
 */
internal fun dp(value: Float) = (value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * Returns default only when the receiver is null.
 */
fun <T> T?.toDefault(default: T): T = this ?: default

/** A click within 500 ms of the last accepted one is ignored. */
fun View.setOnClickNoDouble(action: (View) -> Unit) {
    // Starts at minus one second, so the first click always passes, since elapsedRealtime is never
    // negative.
    var last = -1000L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // Clicks at 0, 300 and 600 ms run at 0 and 600; the one at 300 is dropped and does not
        // restart the window.
        if (now - last >= 500) {
            last = now
            action(it)
        }
    }
}

fun TextView.setTextColorRes(@ColorRes id: Int) = setTextColor(ContextCompat.getColor(context, id))

/**
 * Returns the same RecyclerView so calls can be chained.
 */
fun RecyclerView.linear(): RecyclerView = apply { layoutManager = LinearLayoutManager(context) }

fun RecyclerView.initAdapter(adapter: RecyclerView.Adapter<*>): RecyclerView = apply { this.adapter = adapter }

/** A [heightDp] high line of [color] under each item. */
fun RecyclerView.verDivider(heightDp: Float, @ColorRes color: Int): RecyclerView = apply { addLine(heightDp, color) }
