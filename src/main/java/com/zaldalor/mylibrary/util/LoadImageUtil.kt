/*
 * Four overloads load either a URL/path or a drawable resource, with or without rounded corners,
 * and all route into one Glide call.
 */
package com.zaldalor.mylibrary.util

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/** Glide loads of a URL/path or a resource, optionally centre-cropped with corners of radius dp. */
object LoadImageUtil {
    /**
     * A radius of 0 or less skips both transforms. A positive radius centre-crops first, so the
     * rounded corners fall on the visible edges.
     */
    private fun load(iv: ImageView, model: Any?, radiusDp: Float) {
        // Glide.with(iv) ties the request to the view's host lifecycle and replaces an earlier
        // load into the same view.
        val req = Glide.with(iv).load(model)
        (if (radiusDp > 0) req.transform(CenterCrop(), RoundedCorners(dp(radiusDp))) else req).into(iv)
    }

    @JvmStatic
    fun loadImageUrl(iv: ImageView, url: String?) = load(iv, url, 0f)

    @JvmStatic
    fun loadImageUrl(iv: ImageView, @DrawableRes resId: Int) = load(iv, resId, 0f)

    @JvmStatic
    fun loadImageUrl(iv: ImageView, url: String?, radius: Float) = load(iv, url, radius)

    /**
     * The Int radius is also in dp; it is only widened to Float.
     */
    @JvmStatic
    fun loadImageUrl(iv: ImageView, @DrawableRes resId: Int, radius: Int) = load(iv, resId, radius.toFloat())
}
