/*
 * Abstract binding holding a list view, a no-data view and a refresh layout found under the root,
 * plus a bindable activity that subclasses set through setActivity.
 */
package com.qualanix.notarize.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import cn.qualanix.ui.message.ConsigneeListActivity;
import com.qualanix.notarize.R;
import com.zaldalor.mylibrary.view.XSmartRefreshLayout;

// Stand-in for generated data-binding code.
public abstract class ActivityConsigneeListBinding extends SimpleBinding {
    public final RecyclerView recycleView;
    public final View layoutNoData;
    /**
     * The layout's smart_layout view must be an XSmartRefreshLayout or a subclass, or the implicit
     * cast throws ClassCastException.
     */
    public final XSmartRefreshLayout smartLayout;
    @Bindable
    protected ConsigneeListActivity mActivity;

    protected ActivityConsigneeListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        recycleView = root.findViewById(R.id.recycle_view);
        layoutNoData = root.findViewById(R.id.layout_no_data);
        smartLayout = root.findViewById(R.id.smart_layout);
    }

    public ConsigneeListActivity getActivity() {
        return mActivity;
    }

    public abstract void setActivity(ConsigneeListActivity activity);
}
