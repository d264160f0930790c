/*
 * Finds two text inputs, a clear icon, a checkbox and a layout view under the root once, at
 * construction.
 */
package com.qualanix.notarize.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.qualanix.notarize.R;

// Stand-in for generated data-binding code.
public class ActivityLoginBinding extends SimpleBinding {
    /**
     * Needs an ImageView at iv_clear_pwd, or construction throws ClassCastException.
     */
    public final ImageView ivClearPwd;
    public final EditText etNumber, etPwd;
    public final CheckBox cbProvicy;
    /**
     * Plain View, so any container class in the layout fits without a cast.
     */
    public final View layoutCodeLogin;

    public ActivityLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        ivClearPwd = root.findViewById(R.id.iv_clear_pwd);
        etNumber = root.findViewById(R.id.et_number);
        etPwd = root.findViewById(R.id.et_pwd);
        cbProvicy = root.findViewById(R.id.cb_provicy);
        layoutCodeLogin = root.findViewById(R.id.layout_code_login);
    }
}
