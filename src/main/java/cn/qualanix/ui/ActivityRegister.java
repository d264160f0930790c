/*
 * Registers a new account with a phone number, password and SMS code. Tapping the get-code control
 * opens a DialogImCode2 tagged REGISTER_SUCCESS. When a CodeResult with that result arrives on the
 * EventBus, the dialog is dropped and getSmsCode requests the SMS with the tokens the event
 * carries, then starts a 120-second countdown. The confirm button checks every field in a fixed
 * order before calling NetWorkApi.reg, and success leads to login. The activity stays registered
 * with EventBus from initView until onDestroy.
 */
package cn.qualanix.ui;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;

import cn.qualanix.network.NetWorkApi;
import cn.qualanix.network.dto.LoginDto;
import cn.qualanix.ui.base.BaseActivity;
import cn.qualanix.ui.dialogs.DialogCommon;
import cn.qualanix.ui.models.CodeResult;
import cn.qualanix.ui.utils.ActionModeCallbackInterceptor;
import cn.qualanix.ui.utils.SystemToolsFactoryImpl;
import cn.qualanix.utils.AppLoginUtil;
import cn.qualanix.utils.JumpUtil;
import cn.qualanix.utils.StringTools;
import cn.qualanix.utils.ToastUtils;

import com.zaldalor.mylibrary.util.GsonUtil;
import com.zaldalor.mylibrary.util.general.ObservableUtil;
import com.qualanix.notarize.databinding.ActivityRegisterBinding;
import com.zaldalor.wldhj.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivityRegister extends BaseActivity<ActivityRegisterBinding> implements View.OnClickListener{
    /**
     * Created lazily on the first get-code tap and then reused; it is reset to null once a
     * matching CodeResult arrives, so the next tap builds a fresh dialog.
     */
    private DialogImCode2 mDialogImCode2 = null;

    public ActivityRegister() {
        super(R.layout.activity_register);
    }

    @Override
    protected void initView() {
        initView2();
        // EventBus throws if the same subscriber registers twice, so the guard keeps a repeated
        // call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity and
        // lets EventBus drop its reference to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 初始化界面各项数据
     */
    public void initView2() {
        // All eight controls share this activity's onClick, which dispatches on the view id.
        binding.tvGetCode.setOnClickListener(this);
        binding.btnOk.setOnClickListener(this);
        binding.tvProtocol.setOnClickListener(this);
        binding.tvProvicy.setOnClickListener(this);
        binding.ivClearNumber.setOnClickListener(this);
        binding.ivClearPwd.setOnClickListener(this);
        binding.ivClearPwdCfm.setOnClickListener(this);
        binding.ivClearCode.setOnClickListener(this);

        // Each watcher shows its clear icon while the field holds at least one character. When the
        // field is empty it hides the icon with INVISIBLE, which keeps its layout space. The
        // password field gets no watcher, because its icon toggles visibility instead of clearing
        // text.
        binding.etNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() >= 1) {
                    binding.ivClearNumber.setVisibility(View.VISIBLE);
                } else {
                    binding.ivClearNumber.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.etPwdCfm.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() >= 1) {
                    binding.ivClearPwdCfm.setVisibility(View.VISIBLE);
                } else {
                    binding.ivClearPwdCfm.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.etSmsCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() >= 1) {
                    binding.ivClearCode.setVisibility(View.VISIBLE);
                } else {
                    binding.ivClearCode.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Long press is disabled on all four fields so the text selection menu does not open. The
        // selection callbacks are set only from Android M on.
        binding.etNumber.setLongClickable(false);
        binding.etPwd.setLongClickable(false);
        binding.etPwdCfm.setLongClickable(false);
        binding.etSmsCode.setLongClickable(false);
        if (SystemToolsFactoryImpl.getInstance().isCompatible(Build.VERSION_CODES.M)) {
            binding.etNumber.setCustomSelectionActionModeCallback(new ActionModeCallbackInterceptor());
            binding.etPwd.setCustomSelectionActionModeCallback(new ActionModeCallbackInterceptor());
            binding.etPwdCfm.setCustomSelectionActionModeCallback(new ActionModeCallbackInterceptor());
            binding.etSmsCode.setCustomSelectionActionModeCallback(new ActionModeCallbackInterceptor());
        }

        // The to-login link only finishes this activity, returning to whatever screen opened it.
        binding.toLogin.setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                finish();
                startActivity(new Intent(this, ActivityLogin.class));
                break;
            case R.id.btn_ok: {
                // Agreement to the service and privacy terms is checked first; without it nothing
                // else is checked, and the dialog explains why.
                if (!binding.cbProvicy.isChecked()) {
                    DialogCommon dialogCommon = new DialogCommon(this, null,
                            getString(R.string.register_dg_title),
                            "请勾选同意注册协议和隐私协议！", true,
                            false, false);
                    dialogCommon.show();
                    return;
                }
                // Field values are read exactly as typed; no trimming happens here, so spaces
                // count toward length and matching.
                String number = binding.etNumber.getText().toString();
                String pwd = binding.etPwd.getText().toString();
                String pwdCfm = binding.etPwdCfm.getText().toString();
                String smsCode = binding.etSmsCode.getText().toString();
                // Checks run in this order and stop at the first failure, focusing the offending
                // field: number present, number accepted by isChinaMobilePhoneNumber, password of
                // at least six characters, SMS code present, then a matching confirmation. For
                // example, the password 12345 fails the length check before the code or
                // confirmation are looked at.
                if (StringTools.isNull(number)) {
                    DialogCommon dialogCommon = new DialogCommon(this, null,
                            getString(R.string.register_dg_title),
                            getString(R.string.register_number_null), true,
                            false, false);
                    dialogCommon.show();
                    binding.etNumber.requestFocus();
                    return;
                }

                if (!StringTools.isChinaMobilePhoneNumber(number)) {
                    DialogCommon dialogCommon = new DialogCommon(this, null,
                            getString(R.string.register_dg_title),
                            "请输入11位手机号码！", true, false, false);
                    dialogCommon.show();
                    binding.etNumber.requestFocus();
                    return;
                }

                if (StringTools.isNull(pwd) || pwd.length() < 6) {
                    DialogCommon dialogCommon = new DialogCommon(this, null,
                            getString(R.string.register_dg_title),
                            getString(R.string.register_pwd_null), true, false, false);
                    dialogCommon.show();
                    binding.etPwd.requestFocus();
                    return;
                }

                if (StringTools.isNull(smsCode)) {
                    DialogCommon dialogCommon = new DialogCommon(this, null,
                            getString(R.string.register_dg_title),
                            "验证码不能为空！", true, false, false);
                    dialogCommon.show();
                    binding.etSmsCode.requestFocus();
                    return;
                }

                // A mismatch moves focus to the first password field, not to the confirmation
                // field.
                if (!pwd.equals(pwdCfm)) {
                    DialogCommon dialogCommon = new DialogCommon(this, null,
                            getString(R.string.register_dg_title),
                            "密码不一致！", true, false, false);
                    dialogCommon.show();
                    binding.etPwd.requestFocus();
                    return;
                }
                // This progress dialog stays up until the success or error branch of the request
                // dismisses it.
                DialogCommon dialogCommon = new DialogCommon(this, null,
                        getString(R.string.title_warning),
                        getString(R.string.register_registering), false,
                        true);
                dialogCommon.show();

                // reg returns an observable. The first lambda handles success and the second
                // handles errors, and each dismisses the progress dialog first.
                NetWorkApi.reg(this, number, pwd, smsCode).subscribe(dto -> {
                    dialogCommon.dismiss();
                    // The response payload is serialised back to JSON and parsed as LoginDto,
                    // turning the generic data object into the typed login record.
                    LoginDto loginDto = GsonUtil.GsonToBean(GsonUtil.GsonString(dto.getDataDto()), LoginDto.class);
                    // Login happens only once the user acknowledges the success dialog; the
                    // new-user flag is set before loginSure receives the parsed record.
                    new DialogCommon(this, new DialogCommon.LibitDialogListener() {
                        @Override
                        public void onOkClick() {
                            AppLoginUtil.setIsNewUser(true);//为新用户
                            AppLoginUtil.loginSure(mContext, loginDto);
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    }, getString(R.string.register_dg_title),
                            "注册成功！", true, false, false).show();
                }, e -> {
                    // On failure, the error's message text becomes the dialog body.
                    dialogCommon.dismiss();
                    DialogCommon dialogCommon2 = new DialogCommon(this, null,
                            getString(R.string.register_dg_title),
                            e.getMessage(),
                            true, false, false);
                    dialogCommon2.show();
                });
                break;
            }
            case R.id.iv_clear_number:
                // Clearing the text fires the number watcher, which hides the clear icon again.
                binding.etNumber.setText("");
                break;
            case R.id.iv_clear_pwd:
                // A number field without the password variation shows its text, so the tap adds the
                // variation to hide it; with the variation, the tap makes it a plain number field
                // again. The eye icon swaps with each tap.
                if ((binding.etPwd.getInputType() & InputType.TYPE_NUMBER_VARIATION_PASSWORD) == 0) {
                    binding.etPwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    binding.ivClearPwd.setImageResource(R.mipmap.ic_no_see_code);
                } else {
                    binding.etPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
                    binding.ivClearPwd.setImageResource(R.mipmap.ic_see_code);
                }
                break;
            case R.id.iv_clear_pwd_cfm:
                // Clearing the confirmation fires its watcher, which hides its clear icon.
                binding.etPwdCfm.setText("");
                break;
            case R.id.iv_clear_code:
                binding.etSmsCode.setText("");
                break;
            case R.id.tv_get_code:
                // The same agreement check guards requesting a code, so no captcha dialog opens
                // without consent.
                if (!binding.cbProvicy.isChecked()) {
                    DialogCommon dialogCommon = new DialogCommon(this, null,
                            getString(R.string.register_dg_title),
                            "请勾选同意注册协议和隐私协议！", true,
                            false, false);
                    dialogCommon.show();
                    return;
                }

                // The listener callbacks are empty; the code request goes ahead only through the
                // CodeResult event handled in onEventMainThread.
                if (mDialogImCode2 == null) {
                    mDialogImCode2 = new DialogImCode2(this, "REGISTER_SUCCESS", new DialogImCode2.DialogImCode2Listener() {
                        @Override
                        public void onOkClick(String code) {

                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
                }

                mDialogImCode2.show();
                break;
            case R.id.tv_protocol:
                // Both links open content through JumpUtil, keyed by service or privacy.
                JumpUtil.jump(this, "service");
                break;
            case R.id.tv_provicy:
                JumpUtil.jump(this, "privacy");
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getSmsCode(String nc_token, String csessionId, String sig) {
        // The number is read when the captcha result arrives, not when get-code was tapped, so it
        // is checked again here; failures title their dialog as the code-request result.
        String number = binding.etNumber.getText().toString();
        if (StringTools.isNull(number)) {
            DialogCommon dialogCommon = new DialogCommon(this, null,
                    "获取验证码结果",
                    getString(R.string.register_number_null), true, false, false);
            dialogCommon.show();
            binding.etNumber.requestFocus();
            return;
        }

        if (!StringTools.isChinaMobilePhoneNumber(number)) {
            DialogCommon dialogCommon = new DialogCommon(this, null,
                    "获取验证码结果",
                    "请输入11位手机号码！", true, false, false);
            dialogCommon.show();
            binding.etNumber.requestFocus();
            return;
        }

        DialogCommon dialogCommon = new DialogCommon(this, null,
                getString(R.string.title_warning),
                "正在获取验证码...", false,
                true);
        dialogCommon.show();

        // The three captcha values from the event are forwarded unchanged along with the number.
        NetWorkApi.getCode(this, number, 1, nc_token, csessionId, sig).subscribe(dto -> {
            dialogCommon.dismiss();
            DialogCommon dialogCommon1 = new DialogCommon(this, new DialogCommon.LibitDialogListener() {
                @Override
                public void onOkClick() {

                }

                @Override
                public void onCancelClick() {

                }
            },
                    "获取验证码结果",
                    "验证码已发送到您的手机，请注意查收！", true, false, false);
            dialogCommon1.show();
            // The countdown starts only after a successful send; on error only a toast appears,
            // and the get-code control stays usable.
            startTime();
        }, e -> {
            dialogCommon.dismiss();
            ToastUtils.show(e.getMessage());
        });
    }

    /**
     * Seconds left in the countdown; startTime resets it to 120 before each run.
     */
    int time = 60 * 2;

    @Subscribe
    public void onEventMainThread(CodeResult event) {
        if (event == null) {
            return;
        }
        // Only results tagged REGISTER_SUCCESS, the tag given to this screen's captcha dialog,
        // trigger an SMS request; a null event is ignored.
        if ("REGISTER_SUCCESS".equals(event.getResult())) {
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

    private void startTime() {
        time = 60 * 2;
        // Ticks every 1000 ms under this activity's TAG. Starting from 120, the first tick shows
        // 119 and disables the control. The tick that shows 0 is followed by one more, which stops
        // the timer under TAG and restores the label and the enabled state, so the control stays
        // locked for about 121 seconds.
        ObservableUtil.startTimer(1000, TAG, () -> {
            if (time > 0) {
                time--;
                binding.tvGetCode.setText("" + time);
                binding.tvGetCode.setEnabled(false);
            } else {
                ObservableUtil.stopTimer(TAG);
                binding.tvGetCode.setText("获取验证码");
                binding.tvGetCode.setEnabled(true);
            }
        });
    }
}
