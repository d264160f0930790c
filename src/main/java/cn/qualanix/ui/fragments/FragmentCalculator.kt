/*
 * Fragment that overrides nothing, so it has no view of its own.
 */
package cn.qualanix.ui.fragments

import androidx.fragment.app.Fragment

class FragmentCalculator : Fragment()
