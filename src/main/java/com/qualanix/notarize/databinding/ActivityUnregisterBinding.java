/*
 * Abstract binding exposing a confirm view and a password input, plus a bindable activity that
 * subclasses set through setActivity and getActivity returns.
 */
package com.qualanix.notarize.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;

import cn.qualanix.ui.ActivityUnregister;
import com.qualanix.notarize.R;

// Stand-in for generated data-binding code.
public abstract class ActivityUnregisterBinding extends SimpleBinding {
    public final View btnOk;
    public final EditText etPwd;
    /**
     * Null until setActivity runs, so readers must check it before use.
     */
    @Bindable
    protected ActivityUnregister mActivity;

    protected ActivityUnregisterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        btnOk = root.findViewById(R.id.btn_ok);
        // Missing ids leave these fields null.
        etPwd = root.findViewById(R.id.et_pwd);
    }

    public ActivityUnregister getActivity() {
        return mActivity;
    }

    public abstract void setActivity(ActivityUnregister activity);
}
