/*
 * Shows the home tabs as a list of MainInfo rows and records the highlighted row in selectTab.
 * Each bind compares its position with selectTab. A match gets imgsrc2 and the first text colour;
 * any other row gets imgsrc1 and the second colour, each image with a drawable passed to
 * toDefault. Row clicks and outside callers both go through setSelect, which redraws only the old
 * and new rows and then tells TabSelectListener.
 */
package cn.qualanix.ui.adapters

import android.graphics.Color
import cn.qualanix.models.MainInfo
import com.zaldalor.mylibrary.adapter.XRvBindingHolder
import com.zaldalor.mylibrary.adapter.XRvBindingPureDataAdapter
import com.zaldalor.mylibrary.util.LoadImageUtil
import com.zaldalor.mylibrary.util.toDefault
import com.qualanix.notarize.databinding.AdapterHomeTabBinding
import com.zaldalor.wldhj.R

class HomeTabAdapter(private val listener: TabSelectListener) :
    XRvBindingPureDataAdapter<MainInfo>(R.layout.adapter_home_tab) {
    /**
     * Starts at 0, so the first row is highlighted before any click. Assigning it directly
     * refreshes no rows; setSelect does.
     */
    var selectTab: Int = 0

    interface TabSelectListener {
        fun select(page: Int)
    }

    override fun onBindViewHolder(holder: XRvBindingHolder, position: Int, data: MainInfo) {
        val mBinding = holder.binding as AdapterHomeTabBinding
        mBinding.tvTitle.text = data.label
        if (selectTab == position) {
            LoadImageUtil.loadImageUrl(mBinding.ivImage, data.imgsrc2.toDefault(R.drawable.icon_dial_select))
            mBinding.tvTitle.setTextColor(Color.parseColor("#51AF6A"))
        } else {
            LoadImageUtil.loadImageUrl(mBinding.ivImage, data.imgsrc1.toDefault(R.drawable.icon_dial))
            mBinding.tvTitle.setTextColor(Color.parseColor("#999999"))
        }

        mBinding.root.setOnClickListener {
            setSelect(position)
        }
    }


    /**
     * Passing isBack = false moves the highlight without calling the listener.
     */
    fun setSelect(position: Int, isBack: Boolean = true) {
        // Selecting the tab that is already current does nothing: no redraw and no callback.
        if (selectTab == position) {
            return
        }
        // The old index is kept so that both rows rebind. For example, moving from 0 to 2 redraws
        // row 0 with the unselected look and row 2 with the selected one.
        val oldPage = selectTab
        selectTab = position
        this.notifyItemChanged(oldPage)
        this.notifyItemChanged(selectTab)
        if (isBack) {
            listener.select(position)
        }
    }


}
