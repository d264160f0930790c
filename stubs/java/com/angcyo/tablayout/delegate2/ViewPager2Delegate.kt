// Stand-in for angcyo's DslTabLayout ViewPager2 delegate (not served by any registry): links the tabs and the pager both ways.
package com.angcyo.tablayout.delegate2

import androidx.viewpager2.widget.ViewPager2
import com.angcyo.tablayout.DslTabLayout

class ViewPager2Delegate private constructor(private val tabLayout: DslTabLayout?) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        tabLayout?.setCurrentItem(position, false)
    }

    companion object {
        @JvmStatic
        fun install(viewPager: ViewPager2, tabLayout: DslTabLayout?, smoothScroll: Boolean?) = ViewPager2Delegate(tabLayout).also {
            viewPager.registerOnPageChangeCallback(it)
            tabLayout?.onTabSelected = { index -> viewPager.setCurrentItem(index, smoothScroll ?: false) }
            tabLayout?.setCurrentItem(viewPager.currentItem, false)
        }
    }
}
