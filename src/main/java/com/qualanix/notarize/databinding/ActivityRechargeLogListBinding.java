/*
 * Wraps the recharge-log list layout's root with no child view fields, so construction only runs
 * the base constructor.
 */
package com.qualanix.notarize.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

// Stand-in for generated data-binding code.
public class ActivityRechargeLogListBinding extends SimpleBinding {
    public ActivityRechargeLogListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
