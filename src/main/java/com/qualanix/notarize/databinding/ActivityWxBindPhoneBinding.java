/*
 * Finds a number input and a get-code button under the root once, at construction.
 */
package com.qualanix.notarize.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;

import com.qualanix.notarize.R;

// Stand-in for generated data-binding code.
public class ActivityWxBindPhoneBinding extends SimpleBinding {
    public final EditText etNumber;
    /**
     * Typed Button here, unlike the TextView get-code fields in other bindings, so the layout must
     * use a Button or the cast throws.
     */
    public final Button tvGetCode;

    public ActivityWxBindPhoneBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        etNumber = root.findViewById(R.id.et_number);
        tvGetCode = root.findViewById(R.id.tv_get_code);
    }
}
