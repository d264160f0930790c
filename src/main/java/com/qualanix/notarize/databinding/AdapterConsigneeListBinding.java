/*
 * Finds five text views and an item view of one list row under the root once, at construction.
 */
package com.qualanix.notarize.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.qualanix.notarize.R;

// Stand-in for generated data-binding code.
public class AdapterConsigneeListBinding extends SimpleBinding {
    public final TextView tvPhone, tvContent, tvStatus, tvTime, tvReply;
    /**
     * Plain View, so the layout may use any widget class for item.
     */
    public final View item;

    public AdapterConsigneeListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tvPhone = root.findViewById(R.id.tv_phone);
        tvContent = root.findViewById(R.id.tv_content);
        tvStatus = root.findViewById(R.id.tv_status);
        tvTime = root.findViewById(R.id.tv_time);
        tvReply = root.findViewById(R.id.tv_reply);
        // A missing id leaves its field null.
        item = root.findViewById(R.id.item);
    }
}
