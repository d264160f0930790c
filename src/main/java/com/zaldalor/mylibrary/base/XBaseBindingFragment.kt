/*
 * Fragment base that inflates layoutId as a data binding in onCreateView. Once the view exists it
 * calls onInitView and then onLoadData. It calls onCloseFragment just before the view is torn
 * down.
 */
package com.zaldalor.mylibrary.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

abstract class XBaseBindingFragment<B : ViewDataBinding>(private val layoutId: Int) : Fragment() {
    /**
     * lateinit: reading binding before onCreateView throws UninitializedPropertyAccessException;
     * after onDestroyView it still refers to the old views.
     */
    lateinit var binding: B

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onInitView()
        onLoadData()
    }

    override fun onDestroyView() {
        // Runs before super, so subclasses can still use the binding's views while they clean up.
        onCloseFragment()
        super.onDestroyView()
    }

    protected abstract fun onInitView()
    protected abstract fun onLoadData()
    protected abstract fun onCloseFragment()
}
