/*
 * Stores the activity through setActivity or setVariable. The click listener is set once in the
 * constructor and reads mActivity at click time, so the activity may be set after construction.
 */
package com.qualanix.notarize.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import cn.qualanix.ui.ActivityChangePwd;
import com.qualanix.notarize.BR;
import com.qualanix.notarize.R;

// Stand-in for generated data-binding code: the "activity" variable (the submit button calls activity.changePwd()).
public class ActivityChangePwdBindingImpl extends ActivityChangePwdBinding {
    public ActivityChangePwdBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        root.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            // Clicks that come before setActivity, or after it is set to null, are ignored.
            if (mActivity != null) mActivity.changePwd();
        });
    }

    @Override
    public void setActivity(ActivityChangePwd activity) {
        mActivity = activity;
        notifyPropertyChanged(BR.activity);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Other variable ids return false and change nothing.
        if (variableId != BR.activity) return false;
        setActivity((ActivityChangePwd) variable);
        return true;
    }
}
