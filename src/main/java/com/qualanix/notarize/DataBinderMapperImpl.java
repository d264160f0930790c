/*
 * Maps a layout id to the binding class that wraps an inflated root view, and maps tags and
 * variable ids back for the data-binding runtime. getDataBinder builds a new binding on every
 * call. Only fragment_user also checks the root's tag, and any layout not listed yields null.
 */
package com.qualanix.notarize;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qualanix.notarize.databinding.*;

// Stand-in for the generated app mapper: layout id -> hand-written binding.
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Tag that the fragment_user root must carry; getDataBinder and getLayoutId both use it, so
     * they agree.
     */
    private static final String USER_TAG = "layout/fragment_user_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent c, View v, int layoutId) {
        // Each matched case constructs a fresh binding, and that binding's constructor looks up
        // its child views from the given root.
        switch (layoutId) {
            case R.layout.activity_about: return new ActivityAboutBinding(c, v);
            case R.layout.activity_balance: return new ActivityBalanceBinding(c, v);
            // Change-password, consignee-list and unregister use Impl classes because their base
            // binding types are abstract and declare an activity variable.
            case R.layout.activity_change_pwd: return new ActivityChangePwdBindingImpl(c, v);
            case R.layout.activity_code_login: return new ActivityCodeLoginBinding(c, v);
            case R.layout.activity_consignee_list: return new ActivityConsigneeListBindingImpl(c, v);
            case R.layout.activity_find_pwd: return new ActivityFindPwdBinding(c, v);
            case R.layout.activity_kefu2: return new ActivityKefu2Binding(c, v);
            case R.layout.activity_launcher: return new ActivityLauncherBinding(c, v);
            case R.layout.activity_login: return new ActivityLoginBinding(c, v);
            case R.layout.activity_main: return new ActivityMainBinding(c, v);
            case R.layout.activity_message: return new ActivityMessageBinding(c, v);
            case R.layout.activity_provicy: return new ActivityProvicyBinding(c, v);
            case R.layout.activity_recharge_log_list: return new ActivityRechargeLogListBinding(c, v);
            case R.layout.activity_register: return new ActivityRegisterBinding(c, v);
            case R.layout.activity_unregister: return new ActivityUnregisterBindingImpl(c, v);
            case R.layout.activity_wx_bind_phone: return new ActivityWxBindPhoneBinding(c, v);
            case R.layout.adapter_circle_image: return new AdapterCircleImageBinding(c, v);
            case R.layout.adapter_consignee_list: return new AdapterConsigneeListBinding(c, v);
            case R.layout.adapter_home_tab: return new AdapterHomeTabBinding(c, v);
            case R.layout.banner_adapter: return new BannerAdapterBinding(c, v);
            case R.layout.dialog_dial: return new DialogDialBinding(c, v);
            case R.layout.dialog_order_play: return new DialogOrderPlayBinding(c, v);
            case R.layout.fragment_dialer: return new FragmentDialerBinding(c, v);
            case R.layout.fragment_recharges: return new FragmentRechargesBinding(c, v);
            case R.layout.fragment_user:
                // A root tagged with anything else, or left untagged, throws
                // IllegalArgumentException naming the tag it received.
                if (USER_TAG.equals(v.getTag())) return new FragmentUserBindingImpl(c, v);
                throw new IllegalArgumentException("The tag for fragment_user is invalid. Received: " + v.getTag());
            // An unmapped layout id gives null, so a new layout needs a case here plus a binding
            // class.
            default: return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent c, View[] views, int layoutId) {
        // Multi-root layouts are never mapped; every call returns null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Only fragment_user can be resolved by tag; any other tag, including null, yields 0.
        return USER_TAG.equals(tag) ? R.layout.fragment_user : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Reverse of BR: 0, 1 and 3 give their names, and any other id, such as 2, gives null.
        switch (id) {
            case BR._all: return "_all";
            case BR.activity: return "activity";
            case BR.fragment: return "fragment";
            default: return null;
        }
    }
}
