/*
 * Finds the single image view of an adapter item layout once, at construction.
 */
package com.qualanix.notarize.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.qualanix.notarize.R;

// Stand-in for generated data-binding code.
public class AdapterCircleImageBinding extends SimpleBinding {
    public final ImageView ivImage;

    public AdapterCircleImageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // iv_image must be an ImageView, or the implicit cast throws ClassCastException.
        ivImage = root.findViewById(R.id.iv_image);
    }
}
