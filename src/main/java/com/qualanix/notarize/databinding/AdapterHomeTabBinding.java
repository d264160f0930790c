/*
 * Finds one title text and one image of a tab item under the root once, at construction.
 */
package com.qualanix.notarize.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.qualanix.notarize.R;

// Stand-in for generated data-binding code.
public class AdapterHomeTabBinding extends SimpleBinding {
    public final TextView tvTitle;
    public final ImageView ivImage;

    public AdapterHomeTabBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tvTitle = root.findViewById(R.id.tv_title);
        // A wrong view type throws ClassCastException here, and a missing id leaves the field
        // null.
        ivImage = root.findViewById(R.id.iv_image);
    }
}
