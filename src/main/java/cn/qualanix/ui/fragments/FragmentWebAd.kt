/*
 * Fragment with no view; newInstance ignores id and returns a fresh instance.
 */
package cn.qualanix.ui.fragments

import androidx.fragment.app.Fragment

class FragmentWebAd : Fragment() {

    companion object {
        fun newInstance(id: String?): Fragment = FragmentWebAd()
    }
}
