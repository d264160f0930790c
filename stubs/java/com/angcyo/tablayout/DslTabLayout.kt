// Stand-in for angcyo's DslTabLayout (not served by any registry): a small working replacement whose child views are the tabs.
package com.angcyo.tablayout

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

class DslTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    var currentItemIndex = -1
        private set
    var onTabSelected: ((Int) -> Unit)? = null

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        child.setOnClickListener { setCurrentItem(indexOfChild(it)) }
        mark(child, indexOfChild(child) == currentItemIndex)
    }

    fun setCurrentItem(index: Int, notify: Boolean = true) {
        if (index !in 0 until childCount) return
        currentItemIndex = index
        for (i in 0 until childCount) mark(getChildAt(i), i == index)
        if (notify) onTabSelected?.invoke(index)
    }

    private fun mark(tab: View, selected: Boolean) {
        tab.isSelected = selected
        if (tab is TextView) tab.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
    }
}
