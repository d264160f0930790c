/*
 * Deletes the current account once the user confirms and enters the password, then logs out
 * locally.
 */
package cn.qualanix.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.qualanix.network.NetWorkApi;
import cn.qualanix.ui.base.BaseActivity;
import cn.qualanix.utils.AppLoginUtil;
import cn.qualanix.utils.ToastUtils;

import com.qualanix.notarize.databinding.ActivityUnregisterBinding;
import com.zaldalor.mylibrary.dialog.HintDialog;
import com.zaldalor.wldhj.R;

public class ActivityUnregister extends BaseActivity<ActivityUnregisterBinding> {

    /**
     * Starts this screen from the given context with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityUnregister.class);
        context.startActivity(intent);
    }

    public ActivityUnregister() {
        super(R.layout.activity_unregister);
    }

    @Override
    protected void initView() {
        // Exposes the activity to the layout's data-binding variable.
        binding.setActivity(this);
        binding.btnOk.setOnClickListener(view -> {
            // The request is sent only from the dialog's OK button; cancelling does nothing.
            new HintDialog(view.getContext(), new HintDialog.HintListener() {
                @Override
                public void onOkClick() {
                    delUser();
                }

                @Override
                public void onCancelClick() {

                }
            }).show("确定注销账号吗?", "确定", "取消");
        });
    }

    @Override
    protected void initData() {

    }

    public void delUser() {
        String password = binding.etPwd.getText().toString();
        // An empty password stops here, before any network call. No trimming is applied, so a lone
        // space is sent as typed.
        if (password.isEmpty()) {
            ToastUtils.show("请输入账号密码");
            return;
        }
        NetWorkApi.delUser(this, password)
                .subscribe(dto -> {
                    // The local logout through AppLoginUtil.loginOut runs only after the server
                    // confirms deletion; errors just show their message.
                    ToastUtils.show("注销成功");
                    //退出登录
                    AppLoginUtil.loginOut(this);
                }, o -> {
                    ToastUtils.show(o.getMessage());
                });
    }
}
