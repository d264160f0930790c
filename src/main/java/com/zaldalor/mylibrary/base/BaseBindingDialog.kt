/*
 * Dialog base whose binding is inflated in the constructor, so callers can set views before the
 * dialog is shown. onCreate installs that root as content, applies the optional bottom placement,
 * then runs initView before initData.
 */
package com.zaldalor.mylibrary.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.zaldalor.mylibrary.R

/** The binding exists from construction; initView/initData run in onCreate (first show). */
abstract class BaseBindingDialog<B : ViewDataBinding>(context: Context, layoutId: Int) : Dialog(context, R.style.MyDialog) {
    @JvmField
    val binding: B = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, null, false)
    private var bottom = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Read only in onCreate, so initBottomDialog must be called before the first show; it pins
        // the window to the bottom at full width.
        if (bottom) window?.run {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        initView()
        initData()
    }

    fun initBottomDialog() {
        bottom = true
    }

    protected abstract fun initView()
    protected abstract fun initData()
}
