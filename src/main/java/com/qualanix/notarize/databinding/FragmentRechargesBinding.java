/*
 * Holds typed references to four views (title bar, recharge view, list and price text), each found
 * once by id under the root given to the constructor. SimpleBinding supplies a binding lifecycle
 * that does nothing.
 */
package com.qualanix.notarize.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.qualanix.notarize.R;
import com.zaldalor.mylibrary.view.XAppTitleBar;

// Stand-in for generated data-binding code.
public class FragmentRechargesBinding extends SimpleBinding {
    public final XAppTitleBar titleBar;
    /**
     * Typed as plain View, so any view class with the tv_recharge id fits; findViewById gives null
     * if root lacks the id.
     */
    public final View tvRecharge;
    public final RecyclerView recyclerView;
    public final TextView tvPrice;

    public FragmentRechargesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        titleBar = root.findViewById(R.id.title_bar);
        tvRecharge = root.findViewById(R.id.tv_recharge);
        recyclerView = root.findViewById(R.id.recycler_view);
        tvPrice = root.findViewById(R.id.tv_price);
    }
}
