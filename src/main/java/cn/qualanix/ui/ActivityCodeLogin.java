/*
 * Runs a login screen that signs in with a phone number and an SMS code. Tapping the get-code view
 * opens a DialogImCode2 tagged "REGISTER_SUCCESS". When a CodeResult with that tag arrives over
 * EventBus, the dialog is dropped and getSmsCode sends the number and the event's three tokens to
 * NetWorkApi.getCode, and on success startTime runs a countdown on the get-code view. Tapping OK
 * checks the agreement box, the number and the code, then calls NetWorkApi.smsLogin and hands the
 * parsed LoginDto to AppLoginUtil.loginSure. Registration with EventBus in initView is paired with
 * unregistration in onDestroy.
 */
package cn.qualanix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.qualanix.network.BaseResDto;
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
import com.qualanix.notarize.databinding.ActivityCodeLoginBinding;
import com.zaldalor.wldhj.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 登录界面Activity
 */

public class ActivityCodeLogin extends BaseActivity<ActivityCodeLoginBinding> implements View.OnClickListener {

    /**
     * Starts this screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityCodeLogin.class);
        context.startActivity(intent);
    }

    /**
     * Captcha dialog reused across get-code taps. It is set back to null once the matching
     * CodeResult arrives, so the next tap builds a fresh one.
     */
    private DialogImCode2 mDialogImCode2 = null;

    /**
     * Passes the activity_code_login layout to BaseActivity.
     */
    public ActivityCodeLogin() {
        super(R.layout.activity_code_login);
    }

    @Override
    protected void initView() {
        initView2();
        // The isRegistered guard prevents the exception EventBus throws when the same subscriber
        // registers twice, should initView run again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no CodeResult is delivered to a destroyed
        // activity. The guard covers a destroy that happens without a prior registration.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public void initView2() {
        // All tappable views share this activity as their click handler, and onClick tells them
        // apart by view id.
        binding.tvGetCode.setOnClickListener(this);
        binding.btnOk.setOnClickListener(this);
        binding.tvProtocol.setOnClickListener(this);
        binding.tvProvicy.setOnClickListener(this);
        binding.ivClearNumber.setOnClickListener(this);
        binding.ivClearCode.setOnClickListener(this);

        binding.etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the clear icon while the field holds at least one character. INVISIBLE
                // rather than GONE keeps the icon's layout space, so the field does not shift as
                // text is typed or cleared.
                if (charSequence != null && charSequence.length() >= 1) {
                    binding.ivClearNumber.setVisibility(View.VISIBLE);
                } else {
                    binding.ivClearNumber.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        binding.etSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence != null && charSequence.length() >= 1) {
                    binding.ivClearCode.setVisibility(View.VISIBLE);
                } else {
                    binding.ivClearCode.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Disables long-press so that gesture cannot open the copy/paste menu. When
        // SystemToolsFactoryImpl reports compatibility with VERSION_CODES.M, an
        // ActionModeCallbackInterceptor is also set on each field's text-selection action mode.
        binding.etNumber.setLongClickable(false);
        binding.etSmsCode.setLongClickable(false);
        if (SystemToolsFactoryImpl.getInstance().isCompatible(Build.VERSION_CODES.M)) {
            binding.etNumber.setCustomSelectionActionModeCallback(new ActionModeCallbackInterceptor());
            binding.etSmsCode.setCustomSelectionActionModeCallback(new ActionModeCallbackInterceptor());
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_clear_number:
                binding.etNumber.setText("");
                break;
            case R.id.iv_clear_code:
                binding.etSmsCode.setText("");
                break;
            case R.id.tv_get_code:
                // Both requesting a code and logging in require the agreement checkbox. Returning
                // here leaves onClick with only the prompt shown.
                if (!binding.cbProvicy.isChecked()) {
                    new DialogCommon(ActivityCodeLogin.this, null, getString(R.string.login_bg_title), "请勾选同意用户协议和隐私协议！", true, false, false).show();
                    return;
                }
                // The tag "REGISTER_SUCCESS" must match the string onEventMainThread checks. The
                // listener callbacks are empty, so the follow-up step runs only through the
                // EventBus event.
                if (mDialogImCode2 == null) {
                    mDialogImCode2 = new DialogImCode2(ActivityCodeLogin.this, "REGISTER_SUCCESS", new DialogImCode2.DialogImCode2Listener() {
                        @Override
                        public void onCancelClick() {
                        }

                        @Override
                        public void onOkClick(String result) {
                        }
                    });
                }
                mDialogImCode2.show();
                break;
            case R.id.tv_protocol:
                JumpUtil.jump(ActivityCodeLogin.this, "service");
                break;
            case R.id.tv_provicy:
                JumpUtil.jump(ActivityCodeLogin.this, "privacy");
                break;
            case R.id.btn_login:
                finish();
                intent = new Intent(this, ActivityLogin.class);
                startActivity(intent);
                break;
            case R.id.btn_ok:
                if (!binding.cbProvicy.isChecked()) {
                    new DialogCommon(ActivityCodeLogin.this, null, getString(R.string.login_bg_title), "请勾选同意用户协议和隐私协议！", true, false, false).show();
                    return;
                }

                // The checks run in this order: empty number, number format, empty code. Each
                // failure shows a dialog, focuses the offending field and breaks out of the switch
                // before any network call.
                String number = binding.etNumber.getText().toString();
                String smsCode = binding.etSmsCode.getText().toString();
                if (StringTools.isNull(number)) {
                    new DialogCommon(this, null, getString(R.string.login_bg_title), getString(R.string.register_number_null), true, false, false).show();
                    binding.etNumber.requestFocus();
                    break;
                }
                if (!StringTools.isChinaMobilePhoneNumber(number)) {
                    new DialogCommon(this, null, getString(R.string.login_bg_title), "请输入11位手机号码！", true, false, false).show();
                    binding.etNumber.requestFocus();
                    break;
                }
                if (StringTools.isNull(smsCode)) {
                    new DialogCommon(this, null, getString(R.string.login_bg_title), "验证码不能为空！", true, false, false).show();
                    binding.etSmsCode.requestFocus();
                    break;
                }

                // The progress dialog is held in a local so both the success and the error lambdas
                // can dismiss it.
                DialogCommon dialogCommon = new DialogCommon(ActivityCodeLogin.this, null, getString(R.string.title_warning), getString(R.string.register_registering), false, true);
                dialogCommon.show();

                NetWorkApi.smsLogin(this, number, smsCode).subscribe((BaseResDto dto) -> {
                    dialogCommon.dismiss();
                    // The response's data object is serialized to JSON and parsed back as
                    // LoginDto, which turns whatever getDataDto returns into the typed DTO.
                    LoginDto loginDto = GsonUtil.GsonToBean(GsonUtil.GsonString(dto.getDataDto()), LoginDto.class);
                    AppLoginUtil.loginSure(mContext, loginDto);
                }, e -> {
                    dialogCommon.dismiss();
                    // On failure, the exception's message is shown in a dialog titled like the
                    // validation prompts.
                    new DialogCommon(ActivityCodeLogin.this, null, getString(R.string.login_bg_title), e.getMessage(), true, false, false).show();
                });
                break;
            default:
                break;
        }
    }


    /**
     * Called only from onEventMainThread with the captcha tokens. It reads the number field at
     * that moment, so a number edited while the dialog was open is the one that gets sent.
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

        DialogCommon dialogCommon = new DialogCommon(ActivityCodeLogin.this, null, getString(R.string.title_warning), "正在获取验证码...", false, true);
        dialogCommon.show();

        // Passes type 1 here, while ActivityFindPwd passes 2. The countdown starts only in the
        // success branch, so a failed request leaves the get-code view untouched.
        NetWorkApi.getCode(this, number, 1, nc_token, csessionid, sig).subscribe(dto -> {
            dialogCommon.dismiss();
            new DialogCommon(ActivityCodeLogin.this, new DialogCommon.LibitDialogListener() {
                @Override
                public void onCancelClick() {
                }

                @Override
                public void onOkClick() {
                }
            }, "获取验证码结果", "验证码已发送到您的手机，请注意查收！", true, false, false).show();
            startTime();
        }, e -> {
            dialogCommon.dismiss();
            ToastUtils.show(e.getMessage());
        });
    }

    /**
     * Eventbus 订阅
     */
    @Subscribe()
    public void onEventMainThread(CodeResult event) {
        // Ignores events with other tags, such as "FindPwd_SUCCESS" posted for the password
        // screen, because both screens subscribe to CodeResult.
        if (event != null && "REGISTER_SUCCESS".equals(event.getResult())) {
            // A plain @Subscribe uses EventBus's posting thread, so the view work is moved onto
            // the UI thread here.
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
     * Seconds left on the countdown. The field is shared by every startTime run and is reset to
     * 120 when a countdown ends.
     */
    int time = 120;

    private void startTime() {
        // Ticks every 1000 ms under TAG. Starting from 120, the label shows 119 down to 0; the
        // next tick finds time at 0, stops the timer and re-enables the view. The view therefore
        // stays disabled for about 121 ticks.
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
