/*
 * Binds a phone number to the account given by the wxId, nickname and image URL in the launch
 * intent. The user must tick both agreement boxes before asking for an SMS code or submitting.
 * Asking for a code opens a DialogImCode2 tagged WX_BIND_SUCCESS. The CodeResult it posts over
 * EventBus carries the token, session id and sig that getSmsCode sends with the number. A sent
 * code starts a once-per-second countdown on the get-code button, kept in the shared time field,
 * and submitting sends wxId, nickname, image URL, number and code to the bind API, then hands the
 * returned login data to AppLoginUtil.
 */
package cn.qualanix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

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
import com.qualanix.notarize.databinding.ActivityWxBindPhoneBinding;
import com.zaldalor.mylibrary.util.LogUtils;
import com.zaldalor.wldhj.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivityWxBindPhone extends BaseActivity<ActivityWxBindPhoneBinding> implements View.OnClickListener {

    private EditText etNumber;
    private EditText etSmsCode;
    private Button btnGetSmsCode;
    private CheckBox cbReg;
    private CheckBox cbProv;
    private View vClearNumber;
    private View vClearCode;

    /**
     * Created on the first get-code tap and reused by later taps. It is set back to null once its
     * WX_BIND_SUCCESS result arrives, so the next tap builds a new one.
     */
    private DialogImCode2 mDialogImCode2 = null;
    /**
     * Filled from the launch extras in initView and passed unchanged to the bind request.
     * getStringExtra gives null for any extra that was not supplied.
     */
    private String wxId;
    private String wxnickname;
    private String wximgurl;

    // 验证码倒计时剩余秒数
    int time = 120;


    /**
     * 启动微信绑定手机号页面
     *
     * @param context
     * @param wxId       微信id
     * @param wxnickname 微信昵称
     * @param wximgurl   微信头像
     */
    public static void start(Context context, String wxId, String wxnickname, String wximgurl) {
        // These extra keys must match the ones initView reads back.
        Intent intent = new Intent(context, ActivityWxBindPhone.class);
        intent.putExtra("data.wxid", wxId);
        intent.putExtra("data.wxnickname", wxnickname);
        intent.putExtra("data.wximgurl", wximgurl);
        context.startActivity(intent);
    }

    public ActivityWxBindPhone() {
        super(R.layout.activity_wx_bind_phone);
    }

    @Override
    protected void initView() {
        // The extras are read before viewInit and registration, so the fields are set before any
        // click or event can use them.
        wxId = getIntent().getStringExtra("data.wxid");
        wxnickname = getIntent().getStringExtra("data.wxnickname");
        wximgurl = getIntent().getStringExtra("data.wximgurl");
        viewInit();
        // The isRegistered guard keeps a repeated initView from registering twice, which EventBus
        // rejects by throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initView so no CodeResult reaches a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void viewInit() {
        super.viewInit();
        // Views are looked up by id here; the clear icons, agreement links and forget-password
        // link all share this activity's onClick.
        etNumber = findViewById(R.id.et_number);
        etSmsCode = findViewById(R.id.et_sms_code);
        btnGetSmsCode = findViewById(R.id.tv_get_code);
        btnGetSmsCode.setOnClickListener(this);
        cbReg = findViewById(R.id.cb_protocol);
        cbProv = findViewById(R.id.cb_provicy);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.tv_protocol).setOnClickListener(this);
        findViewById(R.id.tv_provicy).setOnClickListener(this);

        vClearNumber = findViewById(R.id.iv_clear_number);
        vClearCode = findViewById(R.id.iv_clear_code);
        vClearNumber.setOnClickListener(this);
        vClearCode.setOnClickListener(this);

        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);

        // 清楚数据按钮逻辑
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // One character or more shows the clear icon. INVISIBLE instead of GONE keeps the
                // icon's place in the layout.
                if (charSequence != null && charSequence.length() >= 1) {
                    vClearNumber.setVisibility(View.VISIBLE);
                } else {
                    vClearNumber.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        etSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same rule for the code field: the icon is shown from the first character and
                // hidden again once the field is emptied.
                if (charSequence != null && charSequence.length() >= 1) {
                    vClearCode.setVisibility(View.VISIBLE);
                } else {
                    vClearCode.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Long-press is turned off on both fields. The selection action-mode callback is replaced
        // only from Android M on.
        etNumber.setLongClickable(false);
        etSmsCode.setLongClickable(false);
        if (SystemToolsFactoryImpl.getInstance().isCompatible(Build.VERSION_CODES.M)) {
            etNumber.setCustomSelectionActionModeCallback(new ActionModeCallbackInterceptor());
            etSmsCode.setCustomSelectionActionModeCallback(new ActionModeCallbackInterceptor());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:

                // The registration box is checked before the privacy box, in the same order as for
                // the get-code button, so an unticked registration box is always reported first.
                if (!cbReg.isChecked()) {
                    new DialogCommon(this, null, getString(R.string.register_dg_title), "请先同意注册协议！", true, false, false).show();
                    return;
                }
                if (!cbProv.isChecked()) {
                    new DialogCommon(this, null, getString(R.string.register_dg_title), "请先同意隐私协议！", true, false, false).show();
                    return;
                }

                // Checks run in order: empty number, then phone format, then empty code. Each
                // failure shows a dialog, focuses the offending field and returns without any
                // request.
                final String number = etNumber.getText().toString();
                String code = etSmsCode.getText().toString();
                if (StringTools.isNull(number)) {
                    new DialogCommon(this, null, getString(R.string.register_dg_title), getString(R.string.register_number_null), true, false, false).show();
                    etNumber.requestFocus();
                    return;
                }
                if (!StringTools.isChinaMobilePhoneNumber(number)) {
                    new DialogCommon(this, null, getString(R.string.register_dg_title), "请输入11位手机号码！", true, false, false).show();
                    etNumber.requestFocus();
                    return;
                }
                if (StringTools.isNull(code)) {
                    new DialogCommon(this, null, getString(R.string.register_dg_title), "验证码不能为空！", true, false, false).show();
                    etSmsCode.requestFocus();
                    return;
                }

                // The progress dialog is dismissed in both the success and error callbacks, so it
                // stays up until the request finishes either way.
                DialogCommon mDialogCommon = new DialogCommon(this, null, getString(R.string.title_warning), "正在绑定，请稍后...", false, true);
                mDialogCommon.show();
                NetWorkApi.weXinLoginBindPhone(this, wxId, wxnickname, wximgurl, number, code).subscribe(baseResDto -> {
                    mDialogCommon.dismiss();
                    // The response data is written to JSON and parsed back as LoginDto, turning
                    // whatever object getDataDto returns into the typed DTO that
                    // AppLoginUtil.loginSure takes.
                    LoginDto dto = GsonUtil.GsonToBean(GsonUtil.GsonString(baseResDto.getDataDto()), LoginDto.class);
                    AppLoginUtil.loginSure(mContext, dto);
                }, throwable -> {
                    mDialogCommon.dismiss();
                    // On failure the throwable's message is toasted and the user stays on this
                    // screen with the input intact, so they can retry.
                    LogUtils.e(GsonUtil.GsonString(throwable), "error=====");
                    ToastUtils.show(throwable.getMessage());
                });
                break;
            case R.id.iv_clear_number:// 清除手机号
                etNumber.setText("");
                break;
            case R.id.iv_clear_code:// 清除验证码
                etSmsCode.setText("");
                break;
            case R.id.tv_get_code: //获取验证码
                if (!cbReg.isChecked()) {
                    new DialogCommon(this, null, getString(R.string.register_dg_title), "请先同意注册协议！", true, false, false).show();
                    return;
                }
                if (!cbProv.isChecked()) {
                    new DialogCommon(this, null, getString(R.string.register_dg_title), "请先同意隐私协议！", true, false, false).show();
                    return;
                }
                // The dialog's own callbacks are empty. Its outcome arrives instead as a
                // CodeResult over EventBus, matched by the WX_BIND_SUCCESS tag passed here.
                if (mDialogImCode2 == null) {
                    mDialogImCode2 = new DialogImCode2(this, "WX_BIND_SUCCESS", new DialogImCode2.DialogImCode2Listener() {
                        @Override
                        public void onOkClick(String result) {
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
                }
                mDialogImCode2.show();
                break;
            case R.id.tv_forget_pwd:
                // finish only marks this activity to close, so the startActivity call after it
                // still runs from this context.
                finish();
                startActivity(new Intent(ActivityWxBindPhone.this, ActivityFindPwd.class));
                break;
            case R.id.tv_protocol:
                JumpUtil.jump(ActivityWxBindPhone.this, "service");
                break;
            case R.id.tv_provicy:
                JumpUtil.jump(ActivityWxBindPhone.this, "privacy");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1001 with RESULT_OK is handled: RESULT_OK is passed back to this
        // screen's caller and the screen closes. Every other result goes only to the superclass.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private static final int CUT_DOWN_SECONDS = 1;
    private static final int RESUME = 2;

    private final Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CUT_DOWN_SECONDS:
                    int time = msg.arg1;
                    btnGetSmsCode.setEnabled(false);
                    btnGetSmsCode.setText(time + "s");
                    break;
                case RESUME:
                    btnGetSmsCode.setEnabled(true);
                    btnGetSmsCode.setText("获取验证码");
                    break;
            }
        }
    };

    /**
     * Called only from the CodeResult handler, using the values from the verification dialog. The
     * number is read through binding.etNumber, the et_number field. It is checked again because it
     * may be empty or malformed by now. A failed request is toasted and leaves the button as it
     * was.
     */
    private void getSmsCode(String ncToken, String sessionId, String sig) {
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
        DialogCommon mDialogCommon = new DialogCommon(this, null, getString(R.string.title_warning), "正在获取验证码...", false, true);
        mDialogCommon.show();
        NetWorkApi.getCode(this, number, 1, ncToken, sessionId, sig).subscribe(baseResDto -> {
            mDialogCommon.dismiss();
            DialogCommon mDialogCommon2 = new DialogCommon(this, new DialogCommon.LibitDialogListener() {
                @Override
                public void onCancelClick() {
                }

                @Override
                public void onOkClick() {

                }
            }, "获取验证码结果", "验证码已发送到您的手机，请注意查收！", true, false, false);
            mDialogCommon2.show();
            // The countdown starts only after the server accepts the request, so a failed send
            // leaves the get-code button usable.
            startTime();
        }, throwable -> {
            mDialogCommon.dismiss();
            ToastUtils.show(throwable.getMessage());
        });
    }


    @Subscribe()
    public void onEventMainThread(CodeResult workResult) {
        if (workResult != null) {
            // Events carrying any other result tag are ignored here.
            if ("WX_BIND_SUCCESS".equals(workResult.getResult())) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed and dropped before the SMS request, so the next
                        // get-code tap builds a fresh one.
                        if (mDialogImCode2 != null) {
                            mDialogImCode2.dismiss();
                            mDialogImCode2 = null;
                        }
                        getSmsCode(workResult.getNc_token(), workResult.getCsessionid(), workResult.getSig());
                    }
                });
            }
        }
    }


    private void startTime() {
        // Ticks every 1000 ms under this activity's TAG. With time at 120, the first tick shows
        // 119 and the 120th shows 0. The 121st tick stops the timer, resets time and re-enables
        // the button, so the button stays disabled for 121 ticks.
        ObservableUtil.startTimer(1000L, TAG, () -> {
            if (time > 0) {
                time -= 1;
                binding.tvGetCode.setText(time + "");
                binding.tvGetCode.setEnabled(false);
            } else {
                ObservableUtil.stopTimer(TAG);
                // Resetting to 120 lets the next successful send count down from the full value
                // again.
                time = 120;
                binding.tvGetCode.setText("获取验证码");
                binding.tvGetCode.setEnabled(true);
            }
        });
    }
}
