/*
 * Builds the one-tap phone login page for a UMVerifyHelper. configAuthPage first clears earlier
 * registrations. It then adds a custom XML layout whose buttons close the page or route to other
 * login screens, and sets the page's look and privacy links. Those screens are started through the
 * stored Activity, while colours are read through the application context. release removes what
 * configAuthPage registers and also clears the helper's auth and UI click listeners; onResume does
 * nothing.
 */
package cn.qualanix.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.qualanix.network.BaseNetWork;
import cn.qualanix.services.ApiConfig;
import cn.qualanix.ui.dialogs.DialogProtocol;
import cn.qualanix.ui.models.LoginResult;

import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;
import com.zaldalor.wldhj.R;

import org.greenrobot.eventbus.EventBus;

public class CustomXmlConfig implements AuthPageConfig{

    /**
     * Application context taken from the activity and used for colour lookups. mActivity is used
     * wherever another screen must be started, including for a result.
     */
    public Context mContext;
    public Activity mActivity;
    public UMVerifyHelper mAuthHelper;

    /**
     * Returns the interface type, so callers depend only on configAuthPage, release and onResume.
     */
    public static AuthPageConfig init(Activity activity, UMVerifyHelper mAuthHelper) {
        return new CustomXmlConfig(activity, mAuthHelper);
    }

    @Override
    public void release() {
        // Both listeners are nulled and both register configs removed, leaving the helper with no
        // references back into this page.
        mAuthHelper.setAuthListener(null);
        mAuthHelper.setUIClickListener(null);
        mAuthHelper.removeAuthRegisterViewConfig();
        mAuthHelper.removeAuthRegisterXmlConfig();
    }

    public CustomXmlConfig(Activity activity, UMVerifyHelper authHelper) {
        super();
        mActivity = activity;
        mContext = activity.getApplicationContext();
        mAuthHelper = authHelper;
    }


    @Override
    public void configAuthPage() {

        //移除登录页配置
        mAuthHelper.removeAuthRegisterXmlConfig();
        //移除自定义控件配置
        mAuthHelper.removeAuthRegisterViewConfig();


        // The removals above mean a repeated configAuthPage call starts from an empty set of
        // registrations. On API level 26 only, the page uses SCREEN_ORIENTATION_BEHIND, taking the
        // orientation of the activity beneath it; every other level uses sensor portrait. The
        // value is applied at the end of the UI config below. In that config the Y offsets place
        // the number at 260, the 45-high login button at 310 and the privacy line at 370. Both
        // agreement links are built from BaseNetWork's base URL.
        int screenOrientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        //添加自定义控件，可依次添加多个控件
        mAuthHelper.addAuthRegisterXmlConfig(new UMAuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.custom_full_port, new UMAbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View customView) {

                        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mAuthHelper.quitLoginPage();//关闭授权页面
                            }
                        });
                        findViewById(R.id.layout_menu).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens ActivityKefu2 with the id from ApiConfig.getKefuId under
                                // data.id. Unlike the other buttons, this one leaves the login
                                // page open.
                                Intent intent2 = new Intent(mActivity, ActivityKefu2.class);
                                intent2.putExtra("data.id", ApiConfig.getKefuId());
                                mActivity.startActivity(intent2);

                            }
                        });


                        findViewById(R.id.layout_login_by_wx).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The login page is closed first, then DialogProtocol is shown on
                                // mActivity. Only its OK posts a LoginResult tagged LOGIN_WITH_WX
                                // with null data to EventBus; cancel does nothing.
                                mAuthHelper.quitLoginPage();//关闭授权页面
                                new DialogProtocol(mActivity, new DialogProtocol.LibitDialogListener() {
                                    @Override
                                    public void onOkClick() {
                                        EventBus.getDefault().post(new LoginResult("LOGIN_WITH_WX", null));
                                    }

                                    @Override
                                    public void onCancelClick() {

                                    }
                                }).show();

                            }
                        });
                        findViewById(R.id.layout_login_by_phone).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The screen is started for a result with request code 1002 before
                                // the page closes, so the result comes back to mActivity's
                                // onActivityResult.
                                Intent intent = new Intent(mActivity, ActivityRegister.class);
                                mActivity.startActivityForResult(intent, 1002);
                                mAuthHelper.quitLoginPage();//关闭授权页面
                            }
                        });
                        findViewById(R.id.layout_login_by_password).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same flow as the phone button, but opens ActivityLogin under the
                                // same request code 1002, so the two cannot be told apart by code
                                // alone.
                                Intent intent = new Intent(mActivity, ActivityLogin.class);
                                mActivity.startActivityForResult(intent, 1002);
                                mAuthHelper.quitLoginPage();//关闭授权页面
                            }
                        });

                    }
                })
                .build());

        // 配置授权页
        mAuthHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .setStatusBarColor(Color.TRANSPARENT)
                .setLightColor(false)
                .setNavHidden(true)
                .setLogoHidden(true)
                .setLogoImgPath("ic_launcher_phone")
                .setSloganHidden(true)
                .setNumFieldOffsetY(260)
                .setNumberSizeDp(20)
                .setNumberColor(ContextCompat.getColor(mContext, R.color.color_app_text_2))//设置手机号码文字颜色
                .setLogBtnOffsetY(310)
                .setLogBtnHeight(45)
                .setLogBtnText("本机号码一键登录")
                .setSwitchAccHidden(true) //隐藏切换其他登录方式按钮
                .setPrivacyState(false)
                .setPrivacyOffsetY(370)
                .setCheckboxHidden(false)
                .setAppPrivacyOne("《用户协议》", BaseNetWork.Companion.baseUrl() + "/index.php/Mobile/Article/detail/article_id/6") //设置开发者隐私条款
                .setAppPrivacyTwo("《隐私协议》", BaseNetWork.Companion.baseUrl() + "/index.php/Mobile/Article/detail/article_id/7")
                .setAppPrivacyColor(ContextCompat.getColor(mContext, R.color.color_app_text_2), ContextCompat.getColor(mContext, R.color.color_app_text_2))
                .setWebNavTextSizeDp(20)
                .setWebNavTextColor(Color.TRANSPARENT)
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPageBackgroundPath("page_background_color")
                .setLogoImgPath("mytel_app_launcher")
                .setLogBtnBackgroundPath("login_btn_bg")
                .setScreenOrientation(screenOrientation)
                .create());
    }

    /**
     * Nothing is refreshed on resume; the config set in configAuthPage stays as it was.
     */
    @Override
    public void onResume() {

    }
}
