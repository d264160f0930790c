/*
 * Finds the registration form's fourteen views under the root once, at construction: four inputs,
 * four clear icons, a get-code label, a checkbox and several plain views.
 */
package com.qualanix.notarize.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.qualanix.notarize.R;

// Stand-in for generated data-binding code.
public class ActivityRegisterBinding extends SimpleBinding {
    public final TextView tvGetCode;
    public final View btnOk, tvProtocol, tvProvicy, toLogin, ivClearNumber, ivClearPwdCfm, ivClearCode;
    /**
     * The other three clear icons are typed View, but this one must be an ImageView in the layout,
     * or the cast throws ClassCastException.
     */
    public final ImageView ivClearPwd;
    public final EditText etNumber, etPwd, etPwdCfm, etSmsCode;
    /**
     * cb_provicy must be a CheckBox or a subclass.
     */
    public final CheckBox cbProvicy;

    public ActivityRegisterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tvGetCode = root.findViewById(R.id.tv_get_code);
        btnOk = root.findViewById(R.id.btn_ok);
        tvProtocol = root.findViewById(R.id.tv_protocol);
        tvProvicy = root.findViewById(R.id.tv_provicy);
        toLogin = root.findViewById(R.id.to_login);
        ivClearNumber = root.findViewById(R.id.iv_clear_number);
        ivClearPwdCfm = root.findViewById(R.id.iv_clear_pwd_cfm);
        ivClearCode = root.findViewById(R.id.iv_clear_code);
        ivClearPwd = root.findViewById(R.id.iv_clear_pwd);
        etNumber = root.findViewById(R.id.et_number);
        etPwd = root.findViewById(R.id.et_pwd);
        etPwdCfm = root.findViewById(R.id.et_pwd_cfm);
        etSmsCode = root.findViewById(R.id.et_sms_code);
        // Every field is final and set once; an id absent from the layout leaves its field null.
        cbProvicy = root.findViewById(R.id.cb_provicy);
    }
}
