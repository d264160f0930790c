/*
 * Runs the reset-password screen. Tapping get-code opens a DialogImCode2 tagged "FindPwd_SUCCESS",
 * and a CodeResult carrying that tag triggers NetWorkApi.getCode with type 2 and starts a
 * 120-second countdown. The OK button validates the phone, code and password fields, submits them
 * through NetWorkApi.forgetPwd, and closes the screen on success. EventBus registration in
 * initView is undone in onDestroy.
 */
package cn.qualanix.ui;

import cn.qualanix.network.BaseResDto;
import cn.qualanix.network.NetWorkApi;
import cn.qualanix.ui.base.BaseActivity;
import cn.qualanix.ui.dialogs.DialogCommon;
import cn.qualanix.ui.models.CodeResult;
import cn.qualanix.utils.StringTools;
import cn.qualanix.utils.ToastUtils;

import com.zaldalor.mylibrary.util.general.ObservableUtil;
import com.qualanix.notarize.databinding.ActivityFindPwdBinding;
import com.zaldalor.wldhj.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 找回密码界面
 */
public class ActivityFindPwd extends BaseActivity<ActivityFindPwdBinding> {


    /**
     * Reused across get-code taps until the matching CodeResult clears it.
     */
    private DialogImCode2 mDialogImCode2 = null;

    public ActivityFindPwd() {
        super(R.layout.activity_find_pwd);
    }

    @Override
    protected void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        binding.tvGetCode.setOnClickListener(view -> {
            if (mDialogImCode2 == null) {
                // "FindPwd_SUCCESS" must match the tag checked in onEventMainThread. The empty
                // listener leaves all follow-up to the EventBus event.
                mDialogImCode2 = new DialogImCode2(ActivityFindPwd.this, "FindPwd_SUCCESS", new DialogImCode2.DialogImCode2Listener() {
                    @Override
                    public void onCancelClick() {
                    }

                    @Override
                    public void onOkClick(String result) {
                    }
                });
            }

            mDialogImCode2.show();
        });

        binding.btnOk.setOnClickListener(view -> {
            changePwd();
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Eventbus 订阅
     */
    @Subscribe()
    public void onEventMainThread(CodeResult event) {
        // Events tagged for the login screen fall through. The work is posted to the UI thread
        // because the default @Subscribe runs on the posting thread.
        if (event != null && "FindPwd_SUCCESS".equals(event.getResult())) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mDialogImCode2 != null) {
                        mDialogImCode2.dismiss();
                        mDialogImCode2 = null;
                    }
                    getSmsCode(event.getNc_token(), event.getCsessionid(), event.getSig());
                }
            });
        }
    }


    /**
     * Same flow as the login screen's getSmsCode, but with a differently titled prompt and type 2
     * passed to getCode.
     */
    private void getSmsCode(String nc_token, String csessionid, String sig) {
        String number = binding.etNumber.getText().toString();
        if (StringTools.isNull(number)) {
            new DialogCommon(this, null, "获取验证码结果", getString(R.string.register_number_null), true, false, false).show();
            binding.etNumber.requestFocus();
            return;
        }
        if (!StringTools.isChinaMobilePhoneNumber(number)) {
            new DialogCommon(this, null, "获取验证码结果", "请输入11位手机号码！", true, false, false).show();
            binding.etNumber.requestFocus();
            return;
        }

        DialogCommon dialogCommon = new DialogCommon(ActivityFindPwd.this, null, getString(R.string.title_warning), "正在获取验证码...", false, true);
        dialogCommon.show();

        NetWorkApi.getCode(this, number, 2, nc_token, csessionid, sig).subscribe(dto -> {
            dialogCommon.dismiss();
            new DialogCommon(ActivityFindPwd.this, new DialogCommon.LibitDialogListener() {
                @Override
                public void onCancelClick() {
                }

                @Override
                public void onOkClick() {
                }
            }, "获取验证码结果", "验证码已发送到您的手机，请注意查收！", true, false, false).show();
            // The countdown begins only after the server accepts the request.
            startTime();
        }, e -> {
            dialogCommon.dismiss();
            ToastUtils.show(e.getMessage());
        });
    }


    public void changePwd() {
        String phone = binding.etNumber.getText().toString();
        String smsCode = binding.etSmsCode.getText().toString();
        String pwd = binding.etPwd.getText().toString();
        String pwdcfm = binding.etPwdCfm.getText().toString();

        // Accepts any 11-character input. In this file, the number format is checked by
        // isChinaMobilePhoneNumber in getSmsCode.
        if (phone.length() != 11) {
            ToastUtils.show("请输入正确的手机号码");
            return;
        }
        if (smsCode.isEmpty()) {
            ToastUtils.show("请输入验证码");
            return;
        }
        if (pwd.isEmpty()) {
            ToastUtils.show("请输入新密码");
            return;
        }
        // Uses an exact string comparison, so "abc" against "abc " counts as a mismatch.
        if (!pwd.equals(pwdcfm)) {
            ToastUtils.show("两次输入的密码不同");
            return;
        }

        // Shows no progress dialog. On success a toast is shown and finish closes the screen; on
        // failure the exception message is shown as a toast.
        NetWorkApi.forgetPwd(this, phone, pwd, smsCode).subscribe((BaseResDto dto) -> {
            ToastUtils.show("修改成功");
            finish();
        }, e -> {
            ToastUtils.show(e.getMessage());
        });
    }


    /**
     * Countdown seconds, restored to 120 once a run reaches the stop branch.
     */
    int time = 120;

    private void startTime() {
        // From 120, the label counts 119 down to 0. The following tick stops the TAG timer and
        // re-enables get-code.
        ObservableUtil.startTimer(1000, TAG, () -> {
            if (time > 0) {
                time--;
                binding.tvGetCode.setText("" + time);
                binding.tvGetCode.setEnabled(false);
            } else {
                ObservableUtil.stopTimer(TAG);
                time = 120;
                binding.tvGetCode.setText("获取验证码");
                binding.tvGetCode.setEnabled(true);
            }
        });
    }
}
