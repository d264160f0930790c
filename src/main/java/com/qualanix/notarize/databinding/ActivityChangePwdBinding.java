/*
 * Abstract binding exposing three password fields and a bindable activity reference; subclasses
 * supply setActivity, which stores the activity that getActivity returns.
 */
package com.qualanix.notarize.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;

import cn.qualanix.ui.ActivityChangePwd;
import com.qualanix.notarize.R;

// Stand-in for generated data-binding code.
public abstract class ActivityChangePwdBinding extends SimpleBinding {
    public final EditText etOldPwd, etNewPwd, etNewPwdCfm;
    /**
     * Stays null until setActivity runs, so anything reading it must allow for null.
     */
    @Bindable
    protected ActivityChangePwd mActivity;

    protected ActivityChangePwdBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        etOldPwd = root.findViewById(R.id.et_old_pwd);
        etNewPwd = root.findViewById(R.id.et_new_pwd);
        // Any of these ids missing from the layout leaves its field null.
        etNewPwdCfm = root.findViewById(R.id.et_new_pwd_cfm);
    }

    public ActivityChangePwd getActivity() {
        return mActivity;
    }

    public abstract void setActivity(ActivityChangePwd activity);
}
