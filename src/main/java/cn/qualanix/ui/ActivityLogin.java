/*
 * Login screen offering phone-and-password login, one-tap phone-number login through the
 * verification SDK and WeChat login, plus links to code login, registration, password recovery and
 * the agreements. initView wires the clicks, runs sdkInit, builds mUIConfig from the helper that
 * sdkInit created, registers with EventBus and opens the one-tap auth page. That order matters
 * because CustomXmlConfig.init receives mPhoneNumberAuthHelper, and oneKeyLogin uses both
 * mUIConfig and mTokenResultListener. Each successful server login here ends in
 * AppLoginUtil.loginSure, and LoginResult events can trigger WeChat login or report cancellation.
 */
package cn.qualanix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.qualanix.network.ApiThrowable;
import cn.qualanix.network.NetWorkApi;
import cn.qualanix.network.dto.LoginDto;
import cn.qualanix.services.ApiConfig;
import cn.qualanix.ui.base.BaseActivity;
import cn.qualanix.ui.dialogs.DialogCommon;
import cn.qualanix.ui.dialogs.DialogProtocol;
import cn.qualanix.ui.models.LoginResult;
import cn.qualanix.ui.utils.ActionModeCallbackInterceptor;
import cn.qualanix.ui.utils.PreferencesTools;
import cn.qualanix.ui.utils.SystemToolsFactoryImpl;
import cn.qualanix.utils.AppLoginUtil;
import cn.qualanix.utils.GsonTools;
import cn.qualanix.utils.JumpUtil;
import cn.qualanix.utils.StringTools;
import cn.qualanix.utils.ToastUtils;

import com.zaldalor.mylibrary.util.GsonUtil;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;
import com.qualanix.notarize.databinding.ActivityLoginBinding;
import com.zaldalor.wldhj.R;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 登录界面
 */
public class ActivityLogin extends BaseActivity<ActivityLoginBinding> implements View.OnClickListener {

    @Override
    protected void initData() {
    }

    /**
     * Called by the launcher when the user is not logged in.
     */
    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, ActivityLogin.class);
        mContext.startActivity(intent);
    }

    public ActivityLogin() {
        super(R.layout.activity_login);
    }

    /**
     * Created in sdkInit and fetched again in oneKeyLogin with the application context; the token
     * listener and the auth page config both act on it.
     */
    private UMVerifyHelper mPhoneNumberAuthHelper;
    private UMTokenResultListener mTokenResultListener;
    private AuthPageConfig mUIConfig;

    @Override
    protected void initView() {
        // 设置点击监听
        binding.ivClearPwd.setOnClickListener(this);
        findViewById(R.id.tv_provicy).setOnClickListener(this);
        findViewById(R.id.tv_protocol).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.layout_wx_login).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        // Pre-fills the password saved in preferences; the phone field is filled in onResume.
        binding.etPwd.setText(PreferencesTools.getInstance().getPassword());
        //关闭系统复制粘贴
        binding.etNumber.setLongClickable(false);
        binding.etPwd.setLongClickable(false);
        // The selection callback is set only when the helper reports M compatibility, while
        // long-click is disabled on every version.
        if (SystemToolsFactoryImpl.getInstance().isCompatible(Build.VERSION_CODES.M)) {
            binding.etNumber.setCustomSelectionActionModeCallback(new ActionModeCallbackInterceptor());
            binding.etPwd.setCustomSelectionActionModeCallback(new ActionModeCallbackInterceptor());
        }
        binding.layoutCodeLogin.setOnClickListener(view -> ActivityCodeLogin.start(this));
        sdkInit();
        mUIConfig = CustomXmlConfig.init(this, mPhoneNumberAuthHelper);
        EventBus.getDefault().register(this);
        oneKeyLogin();
    }

    @Subscribe
    public void onEventMainThread(LoginResult event) {
        if ("LOGIN_WITH_WX".equals(event.getResult())) {
            wxLogin();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so the destroyed screen stops receiving events;
        // registration happens in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    public void sdkInit() {
        //获取token回调
        mTokenResultListener = new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                // The JSON is parsed again for each field read; a parse failure is only logged and
                // leaves the auth page as it is.
                try {
                    String code = UMTokenRet.fromJson(s).getCode();
                    //成功唤起授权页
                    if ("600001".equals(code))
                        Log.i(TAG, "唤起授权页成功：" + s);

                    //成功获取Token
                    if ("600000".equals(code)) {
                        Log.i(TAG, "获取token成功");
                        String token = UMTokenRet.fromJson(s).getToken();
                        getResultWithToken(token);
                        // The page config is released once a token arrives; the auth page itself
                        // is closed in getResultWithToken after the server replies.
                        mUIConfig.release();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String msg) {
                Log.e(TAG, "获取token失败：" + msg);
                // The auth page is closed on every failure. The toast is skipped only for code
                // 700000, and release runs even when the code cannot be parsed because it sits
                // outside the try.
                mPhoneNumberAuthHelper.quitLoginPage();
                try {
                    String code = UMTokenRet.fromJson(msg).getCode();
                    if (!"700000".equals(code)) {
                        Toast.makeText(getApplicationContext(), "一键登录失败切换到其他登录方式", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mUIConfig.release();
            }
        };

        mPhoneNumberAuthHelper = UMVerifyHelper.getInstance(ActivityLogin.this, mTokenResultListener);

        //设置号码认证密钥
        mPhoneNumberAuthHelper.setAuthSDKInfo("YOUR_AUTH_SDK_INFO");
    }

    /**
     * 一键登录外部按钮处理逻辑
     */
    private void oneKeyLogin() {
        // Styles the page and then requests a token with a timeout of 5000; the result comes back
        // through mTokenResultListener.
        mPhoneNumberAuthHelper = UMVerifyHelper.getInstance(getApplicationContext(), mTokenResultListener);
        //设置授权页样式
        mUIConfig.configAuthPage();

        //唤起授权页
        getLoginToken(5000);
    }

    /**
     * 获取一键登录token
     */
    public void getLoginToken(int timeOut) {
        // No value is returned; the outcome arrives asynchronously in mTokenResultListener.
        mPhoneNumberAuthHelper.getLoginToken(this, timeOut);
    }

    /**
     * Static, so the count of 2002 errors survives recreating this screen. Trace: the first such
     * error makes it 1 and retries wxLogin once; the second makes it 2 with no retry and no toast;
     * the fourth makes it 4, which resets it to 0, so the next cycle retries again.
     */
    private static int authFailCount = 0;

    /**
     * 一键登录逻辑处理
     *
     * @param process token
     */
    private void getResultWithToken(String process) {
        // Sends the token with the verify id. Success closes the auth page, converts the data into
        // LoginDto through a JSON round trip and hands it to loginSure; failure shows the message
        // and closes the page on the main thread.
        NetWorkApi.oneKeyLogin(this, process, mPhoneNumberAuthHelper.getVerifyId(ActivityLogin.this)).subscribe(baseResDto -> {
            mPhoneNumberAuthHelper.quitLoginPage();
            LoginDto dto = GsonUtil.GsonToBean(GsonUtil.GsonString(baseResDto.getDataDto()), LoginDto.class);
            Toast.makeText(this, "登陆成功", Toast.LENGTH_SHORT).show();
            AppLoginUtil.loginSure(mContext, dto);
        }, throwable -> {
            ToastUtils.show(throwable.getMessage());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPhoneNumberAuthHelper.quitLoginPage();
                }
            });
        });
    }

    private void wxLogin() {
        UMAuthListener listener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Toast.makeText(ActivityLogin.this, "成功了", Toast.LENGTH_LONG).show();
                // 只记录返回的字段名，不记录授权凭据
                Log.e("登录成功====", GsonTools.toJson(data.keySet()));
                // Only openid, name and icon URL are sent to the server; the same values go to the
                // bind-phone screen when the server answers -101.
                String unionid = data.get("unionid");
                String openid = data.get("openid");
                String nickname = data.get("name");
                String avatar = data.get("iconurl");
                NetWorkApi.vxLogin(ActivityLogin.this, openid, nickname, avatar).subscribe(loginBaseResDto -> {
                    LoginDto loginRepDto = GsonUtil.GsonToBean(GsonUtil.GsonString(loginBaseResDto.getDataDto()), LoginDto.class);
                    AppLoginUtil.loginSure(mContext, loginRepDto);
                }, throwable -> {
                    ApiThrowable apiThrowable = (ApiThrowable) throwable;
                    // -101：微信账号未绑定手机号
                    if (apiThrowable.getStatus() == -101) {
                        ActivityWxBindPhone.start(ActivityLogin.this, openid, nickname, avatar);
                    } else {
                        ToastUtils.show(apiThrowable.getMessage());
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Log.e("登录失败====", action + "====" + GsonTools.toJson(t.getMessage()));
                // Errors whose message contains 2002 are retried under authFailCount and never
                // shown; any other error shows its message in a toast.
                if (t.getMessage() != null && t.getMessage().contains("2002")) {
                    //错误2002
                    authFailCount++;
                    if (authFailCount < 2)
                        wxLogin();
                    if (authFailCount > 3)
                        authFailCount = 0;
                } else
                    Toast.makeText(ActivityLogin.this, "失败：" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Toast.makeText(ActivityLogin.this, "微信登录已取消", Toast.LENGTH_SHORT).show();
            }
        };
        //初始化友盟
        UMShareAPI.init(this, ApiConfig.YOUMENG_APP_ID);
        UMShareAPI mShareAPI = UMShareAPI.get(this);
        // The WeChat credentials are set before getPlatformInfo, which starts authorisation and
        // reports back through the listener above.
        PlatformConfig.setWeixin("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
        mShareAPI.getPlatformInfo(ActivityLogin.this, SHARE_MEDIA.WEIXIN, listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the phone field on every resume from the stored phone, leaving the field
        // untouched when that value is empty.
        String mobile = AppLoginUtil.getPhone();
        if (!AppLoginUtil.getPhone().isEmpty())
            binding.etNumber.setText(mobile);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posted after super.onBackPressed closes the screen, so other subscribers learn that
        // login was abandoned.
        EventBus.getDefault().post(new LoginResult("LOGIN_CANCEL", null));
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear_pwd:
                //控制密码可见和不可见
                if ((binding.etPwd.getInputType() & InputType.TYPE_NUMBER_VARIATION_PASSWORD) == 0) {
                    binding.etPwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    binding.ivClearPwd.setImageResource(R.mipmap.ic_no_see_code);
                } else {
                    binding.etPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
                    binding.ivClearPwd.setImageResource(R.mipmap.ic_see_code);
                }
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(this, ActivityFindPwd.class));
                break;
            case R.id.btn_register:
                // The result comes back to onActivityResult under REG_ACTIVITY.
                startActivityForResult(new Intent(this, ActivityRegister.class), REG_ACTIVITY);
                break;

            case R.id.btn_login:
                // The agreement checkbox must be ticked before any validation or request happens.
                if (!binding.cbProvicy.isChecked()) {
                    DialogCommon mDialog = new DialogCommon(this, null, getString(R.string.register_dg_title),
                            "请勾选同意注册协议和隐私协议！", true, false, false);
                    mDialog.show();
                    return;
                }
                login();
                break;
            case R.id.tv_protocol:
                JumpUtil.jump(mContext, "service");
                break;
            case R.id.tv_provicy:
                JumpUtil.jump(mContext, "privacy");
                break;
            case R.id.layout_wx_login:
                // WeChat login from this button first asks for agreement consent; cancelling does
                // nothing, and the Thread is only used as a Runnable on the main thread.
                new DialogProtocol(this, new DialogProtocol.LibitDialogListener() {
                    @Override
                    public void onOkClick() {
                        runOnUiThread(new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                wxLogin();
                            }
                        });
                    }

                    @Override
                    public void onCancelClick() {

                    }
                }).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful registration: if pref_call_key holds a value the screen just closes;
        // otherwise the phone and password saved by registration are filled in and login runs at
        // once.
        if (requestCode == REG_ACTIVITY && resultCode == RESULT_OK) {
            if (!StringTools.isNull(PreferencesTools.getInstance().getPreferenceStringValue("pref_call_key"))) {
                finish();
            } else {
                binding.etNumber.setText(PreferencesTools.getInstance().getPhoneNumber());
                binding.etPwd.setText(PreferencesTools.getInstance().getPassword());
                login();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Request code for the registration screen; it must match the check in onActivityResult.
     */
    public static final int REG_ACTIVITY = 1001;

    private void login() {
        String phone = binding.etNumber.getText().toString();
        String pwd = binding.etPwd.getText().toString();

        // Checks run in this order: phone empty, phone format, password empty. The first failure
        // shows a dialog, focuses the field and stops.
        if (StringTools.isNull(phone)) {
            DialogCommon mDialog = new DialogCommon(this, null, getString(R.string.login_bg_title),
                    "请输入手机号码号码！", true, false, false);
            mDialog.show();
            binding.etNumber.requestFocus();
            return;
        } else if (!StringTools.isChinaMobilePhoneNumber(phone)) {
            DialogCommon mDialog = new DialogCommon(this, null, getString(R.string.login_bg_title),
                    "号码输入不正确，请输入11位的手机号码！", true, false, false);
            mDialog.show();
            binding.etNumber.requestFocus();
            return;
        }
        if (StringTools.isNull(pwd)) {
            DialogCommon mDialog = new DialogCommon(this, null, getString(R.string.login_bg_title),
                    "请输入登录密码！", true, false, false);
            mDialog.show();
            binding.etPwd.requestFocus();
            return;
        }
        DialogCommon common = new DialogCommon(this, null, getString(R.string.title_warning), "正在登录，请稍后...", false, true);
        common.show();
        NetWorkApi.login(this, phone, pwd).subscribe(baseResDto -> {
            // Dismissed only while the activity is alive, so a dismiss is never attempted on a
            // window that is already gone. Here getDataDto goes to loginSure directly, without the
            // JSON conversion used by the other login paths.
            if (common.isShowing() && !isDestroyed() && !isFinishing()) {
                common.dismiss();
            }
            AppLoginUtil.loginSure(mContext, baseResDto.getDataDto());
        }, throwable -> {
            if (common.isShowing() && !isDestroyed() && !isFinishing()) {
                common.dismiss();
            }
            ToastUtils.show(throwable.getMessage());
        });
    }
}
