/*
 * Supplies ViewPager2 with one page per list element and returns the fragment instance stored at
 * that index.
 */
package cn.qualanix.ui.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPage2Adapter(fragmentActivity: FragmentActivity, val list: MutableList<Fragment>) : FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int {
        return list.size
    }

    override fun createFragment(position: Int): Fragment {
        return list[position]
    }
}
