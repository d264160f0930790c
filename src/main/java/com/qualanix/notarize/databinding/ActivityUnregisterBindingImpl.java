/*
 * Stores the unregister activity through setActivity or setVariable and notifies observers of
 * BR.activity; the constructor adds no listeners of its own.
 */
package com.qualanix.notarize.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import cn.qualanix.ui.ActivityUnregister;
import com.qualanix.notarize.BR;

// Stand-in for generated data-binding code: the "activity" variable.
public class ActivityUnregisterBindingImpl extends ActivityUnregisterBinding {
    public ActivityUnregisterBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setActivity(ActivityUnregister activity) {
        mActivity = activity;
        notifyPropertyChanged(BR.activity);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Other ids return false and leave mActivity unchanged, and a wrong-typed value under
        // BR.activity throws ClassCastException.
        if (variableId != BR.activity) return false;
        setActivity((ActivityUnregister) variable);
        return true;
    }
}
