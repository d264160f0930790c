/*
 * Finds the get-code label, a confirm view and four text inputs under the root once, at
 * construction.
 */
package com.qualanix.notarize.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.qualanix.notarize.R;

// Stand-in for generated data-binding code.
public class ActivityFindPwdBinding extends SimpleBinding {
    public final TextView tvGetCode;
    /**
     * Typed as plain View, so click handling works with any widget class the layout uses.
     */
    public final View btnOk;
    public final EditText etNumber, etSmsCode, etPwd, etPwdCfm;

    public ActivityFindPwdBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tvGetCode = root.findViewById(R.id.tv_get_code);
        btnOk = root.findViewById(R.id.btn_ok);
        etNumber = root.findViewById(R.id.et_number);
        etSmsCode = root.findViewById(R.id.et_sms_code);
        etPwd = root.findViewById(R.id.et_pwd);
        // An id absent from the layout leaves that field null.
        etPwdCfm = root.findViewById(R.id.et_pwd_cfm);
    }
}
