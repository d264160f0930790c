/*
 * Wraps a data binding as a RecyclerView holder whose item view is the binding's root, with an
 * unchecked cast back to the concrete binding type.
 */
package com.zaldalor.mylibrary.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class XRvBindingHolder(@JvmField val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewDataBinding> getBinding(): T = binding as T
}
