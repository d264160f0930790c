/*
 * Stores the list activity through setActivity or setVariable and announces the change under
 * BR.activity; the constructor adds no listeners, so only the base lookups run.
 */
package com.qualanix.notarize.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import cn.qualanix.ui.message.ConsigneeListActivity;
import com.qualanix.notarize.BR;

// Stand-in for generated data-binding code: the "activity" variable.
public class ActivityConsigneeListBindingImpl extends ActivityConsigneeListBinding {
    public ActivityConsigneeListBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setActivity(ConsigneeListActivity activity) {
        mActivity = activity;
        notifyPropertyChanged(BR.activity);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Other variable ids return false, and a value of another class under BR.activity throws
        // ClassCastException.
        if (variableId != BR.activity) return false;
        setActivity((ConsigneeListActivity) variable);
        return true;
    }
}
