/*
 * Finds the order dialog's eleven views under the root once, at construction: four plain views,
 * three images, an AppCompatTextView and three text views.
 */
package com.qualanix.notarize.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import com.qualanix.notarize.R;

// Stand-in for generated data-binding code.
public class DialogOrderPlayBinding extends SimpleBinding {
    /**
     * Plain View, so the layout may use any widget class for these four.
     */
    public final View layoutXy, itemAliPlay, itemWechat, tvPlay;
    public final ImageView ivXy, ivZfbSelect, ivWechatSelect;
    /**
     * tv_xy must be an AppCompatTextView or a subclass, or the cast throws ClassCastException.
     */
    public final AppCompatTextView tvXy;
    public final TextView tvName, tvPrice, tvValidity;

    public DialogOrderPlayBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        layoutXy = root.findViewById(R.id.layout_xy);
        ivXy = root.findViewById(R.id.iv_xy);
        ivZfbSelect = root.findViewById(R.id.iv_zfb_select);
        ivWechatSelect = root.findViewById(R.id.iv_wechat_select);
        tvXy = root.findViewById(R.id.tv_xy);
        itemAliPlay = root.findViewById(R.id.item_ali_play);
        itemWechat = root.findViewById(R.id.item_wechat);
        tvPlay = root.findViewById(R.id.tv_play);
        tvName = root.findViewById(R.id.tv_name);
        tvPrice = root.findViewById(R.id.tv_price);
        // A missing id leaves its field null, and the other fields are still found.
        tvValidity = root.findViewById(R.id.tv_validity);
    }
}
