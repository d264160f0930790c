/*
 * Finds the view fields under the root once, at construction; they are final, so a newly inflated
 * layout needs a new binding.
 */
package com.qualanix.notarize.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.qualanix.notarize.R;

// Stand-in for generated data-binding code.
public class ActivityCodeLoginBinding extends SimpleBinding {
    public final TextView tvGetCode;
    /**
     * Declared as plain View, so only View methods are available without a cast; tvGetCode alone
     * is typed TextView.
     */
    public final View btnOk, tvProtocol, tvProvicy, ivClearNumber, ivClearCode;
    public final EditText etNumber, etSmsCode;
    /**
     * Requires cb_provicy to be a CheckBox or a subclass, or construction throws
     * ClassCastException.
     */
    public final CheckBox cbProvicy;

    public ActivityCodeLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tvGetCode = root.findViewById(R.id.tv_get_code);
        btnOk = root.findViewById(R.id.btn_ok);
        tvProtocol = root.findViewById(R.id.tv_protocol);
        tvProvicy = root.findViewById(R.id.tv_provicy);
        ivClearNumber = root.findViewById(R.id.iv_clear_number);
        ivClearCode = root.findViewById(R.id.iv_clear_code);
        etNumber = root.findViewById(R.id.et_number);
        etSmsCode = root.findViewById(R.id.et_sms_code);
        cbProvicy = root.findViewById(R.id.cb_provicy);
    }
}
