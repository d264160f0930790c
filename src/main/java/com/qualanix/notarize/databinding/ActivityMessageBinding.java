/*
 * Finds a ViewPager2 and a DslTabLayout under the root once, at construction, and both stay fixed
 * for the binding's life.
 */
package com.qualanix.notarize.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.angcyo.tablayout.DslTabLayout;
import com.qualanix.notarize.R;

// Stand-in for generated data-binding code.
public class ActivityMessageBinding extends SimpleBinding {
    public final ViewPager2 viewPager;
    public final DslTabLayout tabLayout;

    public ActivityMessageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        viewPager = root.findViewById(R.id.view_pager);
        // The layout's tab_layout view must be a DslTabLayout, or the implicit cast throws
        // ClassCastException.
        tabLayout = root.findViewById(R.id.tab_layout);
    }
}
