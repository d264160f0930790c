/*
 * Finds a ViewPager2 and a RecyclerView under the root once, at construction.
 */
package com.qualanix.notarize.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.qualanix.notarize.R;

// Stand-in for generated data-binding code.
public class ActivityMainBinding extends SimpleBinding {
    public final ViewPager2 viewPage;
    public final RecyclerView recycleView;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // view_page must be a ViewPager2 in the layout, or the implicit cast throws
        // ClassCastException; a missing id leaves the field null.
        viewPage = root.findViewById(R.id.view_page);
        recycleView = root.findViewById(R.id.recycle_view);
    }
}
