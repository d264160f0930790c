/*
 * Adds observeNoBack, which reads LiveData's private mVersion counter by reflection to skip values
 * set before subscribing.
 */
package com.zaldalor.mylibrary.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

private val versionField = LiveData::class.java.getDeclaredField("mVersion").apply { isAccessible = true }

/** Like observe, but the value held before this call is not replayed: only later set/post values arrive. */
fun <T> LiveData<T>.observeNoBack(owner: LifecycleOwner, observer: (T) -> Unit) {
    val start = versionField.getInt(this)
    // Compares at delivery time: only a set or post after this call moves the version past start.
    observe(owner) { if (versionField.getInt(this) > start) observer(it) }
}
