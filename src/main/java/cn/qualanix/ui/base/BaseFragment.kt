/*
 * Base for data-binding fragments that adds mContext and an empty onCloseFragment.
 */
package cn.qualanix.ui.base

import android.content.Context
import androidx.databinding.ViewDataBinding
import com.zaldalor.mylibrary.base.XBaseBindingFragment

abstract class BaseFragment<B : ViewDataBinding> @JvmOverloads constructor(contentLayoutId: Int = 0) :
    XBaseBindingFragment<B>(contentLayoutId) {

    /**
     * Taken from the binding's root view on first read and then cached.
     */
    val mContext: Context by lazy {
        binding.root.context
    }

    override fun onCloseFragment() {

    }

}
