/*
 * Lets a Youth Banner show pages from one layout. Every page holder is a data binding inflated
 * from layoutId and wrapped in XRvBindingHolder, and subclasses bind each item into it.
 */
package com.zaldalor.mylibrary.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.youth.banner.adapter.BannerAdapter

/** Youth Banner adapter whose pages are [layoutId] bindings; subclasses implement onBindView. */
abstract class BaseBannerAdapter<T>(private val layoutId: Int, data: List<T>) : BannerAdapter<T, XRvBindingHolder>(data) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int) =
        XRvBindingHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false))
}
