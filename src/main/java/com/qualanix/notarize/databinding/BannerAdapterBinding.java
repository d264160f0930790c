/*
 * Finds a banner item's image view and its container view under the root once, at construction.
 */
package com.qualanix.notarize.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.qualanix.notarize.R;

// Stand-in for generated data-binding code.
public class BannerAdapterBinding extends SimpleBinding {
    public final ImageView image;
    public final View item;

    public BannerAdapterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        image = root.findViewById(R.id.image);
        // Plain View, so any container class fits; a missing id leaves the field null.
        item = root.findViewById(R.id.item);
    }
}
