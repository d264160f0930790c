/*
 * Binds an adapter-owned list to rows inflated from one data-binding layout. Subclasses write only
 * the per-item binding and receive the holder, its position and the item.
 */
package com.zaldalor.mylibrary.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

abstract class XRvBindingPureDataAdapter<T>(private val layoutId: Int) : RecyclerView.Adapter<XRvBindingHolder>() {
    val listData: MutableList<T> = ArrayList()

    @SuppressLint("NotifyDataSetChanged")
    fun setDatas(list: List<T>) {
        // Copying first keeps the data when list is listData itself, which clear would otherwise
        // empty before addAll.
        val copy = list.toList()
        listData.clear()
        listData.addAll(copy)
        notifyDataSetChanged()
    }

    fun addDatas(list: List<T>) {
        // Appending 3 items to 10 notifies an insert at 10 with count 3; an empty list notifies a
        // zero-length range.
        val start = listData.size
        listData.addAll(list.toList())
        notifyItemRangeInserted(start, listData.size - start)
    }

    override fun getItemCount() = listData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        XRvBindingHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false))

    /**
     * Looks the item up here, so subclasses never index listData themselves.
     */
    override fun onBindViewHolder(holder: XRvBindingHolder, position: Int) = onBindViewHolder(holder, position, listData[position])

    abstract fun onBindViewHolder(holder: XRvBindingHolder, position: Int, data: T)
}
