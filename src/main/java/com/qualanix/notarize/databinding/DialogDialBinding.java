/*
 * Finds the custom Dialer view under the root once, at construction.
 */
package com.qualanix.notarize.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import cn.qualanix.ui.customers.Dialer;
import com.qualanix.notarize.R;

// Stand-in for generated data-binding code.
public class DialogDialBinding extends SimpleBinding {
    public final Dialer Dialer;

    public DialogDialBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // R.id.Dialer must be a Dialer or a subclass, or the cast throws ClassCastException.
        Dialer = root.findViewById(R.id.Dialer);
    }
}
