/*
 * Lets the user change the password: the binding holds three text fields, and changePwd checks
 * them in order and then submits. A modal dialog stays up until the request succeeds, which closes
 * the screen, or fails, which shows the error text.
 */
package cn.qualanix.ui;

import cn.qualanix.network.NetWorkApi;
import cn.qualanix.ui.base.BaseActivity;
import cn.qualanix.ui.dialogs.DialogCommon;
import cn.qualanix.utils.ToastUtils;

import com.qualanix.notarize.databinding.ActivityChangePwdBinding;
import com.zaldalor.wldhj.R;

public class ActivityChangePwd extends BaseActivity<ActivityChangePwdBinding> {

    public ActivityChangePwd() {
        super(R.layout.activity_change_pwd);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // Hands this activity to the layout binding so the layout can reach changePwd.
        binding.setActivity(this);
    }


    public void changePwd() {
        String oldPwd = String.valueOf(binding.etOldPwd.getText());
        String newPwd = String.valueOf(binding.etNewPwd.getText());
        String newPwdCfm = String.valueOf(binding.etNewPwdCfm.getText());

        // Only the first failing check shows a message: an old password of "abc" with a new one of
        // "12345" stops at the length check, and no request is sent.
        if (oldPwd.isEmpty()) {
            ToastUtils.show("请输入当前密码");
        } else if (newPwd.length() < 6) {
            ToastUtils.show("新密码不能为空且必须是6位及以上！");
        } else if (!newPwd.equals(newPwdCfm)) {
            ToastUtils.show("两次输入的新密码不一致！");
        } else {
            DialogCommon dialogCommon = new DialogCommon(this, null, "修改密码", "正在提交...",false, true);
            dialogCommon.show();
            NetWorkApi.changePwd(this, oldPwd, newPwd).subscribe(retData -> {
                dialogCommon.dismiss();
                ToastUtils.show("修改成功");
                finish();
            }, e -> {
                dialogCommon.dismiss();
                ToastUtils.show(e.getMessage());
            });
        }
    }


}
