/*
 * Declares the user screen's binding with view references that a subclass constructor passes in
 * already found, instead of looking them up here. A FragmentUser variable is read through
 * getFragment, and the subclass implements setFragment. getFragment returns only what that setter
 * has stored in mFragment, so it is null until then.
 */
package com.qualanix.notarize.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.qualanix.ui.fragments.FragmentUser;
import com.zaldalor.mylibrary.view.XAppTitleBar;

// Stand-in for generated data-binding code, in the shape the committed FragmentUserBindingImpl calls.
public abstract class FragmentUserBinding extends ViewDataBinding {
    public final ImageView ivHead;
    public final LinearLayout layoutChangePwd, layoutHead;
    public final XAppTitleBar titleBar;
    public final TextView tvName, tvPrice, tvUserId;
    @Bindable
    protected FragmentUser mFragment;

    protected FragmentUserBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivHead,
            LinearLayout layoutChangePwd, LinearLayout layoutHead, XAppTitleBar titleBar, TextView tvName,
            TextView tvPrice, TextView tvUserId) {
        // localFieldCount goes unchanged to ViewDataBinding, which sizes its tracking of
        // observable fields from it.
        super(bindingComponent, root, localFieldCount);
        this.ivHead = ivHead;
        this.layoutChangePwd = layoutChangePwd;
        this.layoutHead = layoutHead;
        this.titleBar = titleBar;
        this.tvName = tvName;
        this.tvPrice = tvPrice;
        this.tvUserId = tvUserId;
    }

    @Nullable
    public FragmentUser getFragment() {
        return mFragment;
    }

    public abstract void setFragment(@Nullable FragmentUser fragment);
}
