/*
 * Decides how the app starts. It stops on devices where an su binary is found, shows a privacy
 * dialog on first run, then initialises analytics and a customer-service client. After a 500 ms
 * delay through mHandler, it fetches remote configuration, and that configuration decides whether
 * a splash ad is shown before toHome. The canJumpImmediately flag, shared by toHome, onResume and
 * onPause, lets navigation happen only once the ad flow has finished and the activity is in the
 * foreground, whichever comes second.
 */
package cn.qualanix.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.qualanix.services.ApiConfig;
import cn.qualanix.ui.base.BaseActivity;
import cn.qualanix.ui.base.MyApplication;
import cn.qualanix.ui.dialogs.DialogProtocol;
import cn.qualanix.ui.utils.PreferencesTools;
import cn.qualanix.utils.AppLoginUtil;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.tzh.ad.util.AdUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.v5kf.client.lib.Logger;
import com.v5kf.client.lib.V5ClientAgent;
import com.v5kf.client.lib.V5ClientConfig;
import com.v5kf.client.lib.callback.V5InitCallback;
import com.qualanix.notarize.databinding.ActivityLauncherBinding;
import com.zaldalor.mylibrary.dto.ConfigDto;
import com.zaldalor.mylibrary.network.ToolNetWorkApi;
import com.zaldalor.mylibrary.util.ad.AdConfigUtil;
import com.zaldalor.wldhj.R;

import java.io.File;
import java.util.List;

/**
 * 启动广告
 */
public class ActivityLauncher extends BaseActivity<ActivityLauncherBinding> {
    // 初始化数据成功和失败
    private final int INIT_SUCCESS = 0;
    private final int INIT_ERROR = 1;
    /**
     * Created with the no-argument constructor on the main thread, so messages sent from the init
     * thread are handled here on the main thread; INIT_SUCCESS starts the config request and
     * INIT_ERROR shows a toast and closes the screen.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case INIT_SUCCESS:
                    loadNet();
                    break;
                case INIT_ERROR:
                    Toast.makeText(ActivityLauncher.this, "初始化失败！", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }
        }
    };

    /**
     * Two-step gate: whichever of toHome or onResume runs first only sets it to true, and the
     * second performs the jump. Example: the ad closes while the activity is paused, so toHome
     * sets it true; the next onResume sees true and calls toHome, which now navigates.
     */
    private Boolean canJumpImmediately = false;

    public ActivityLauncher() {
        super(R.layout.activity_launcher);
    }

    @Override
    protected void initView() {
        if (CheckRootPathSU()) {
            Toast.makeText(this, "您的手机已经ROOT，不能运行本软件", Toast.LENGTH_LONG).show();
            finish();
        }
        // Preference reads run on a background thread. On later launches (first-run flag false)
        // this thread starts initialisation; on the first launch it does nothing, and the dialog
        // below starts initialisation after consent.
        new Thread("init") {
            @Override
            public void run() {
                super.run();
                if (!PreferencesTools.getInstance().getPreferenceBooleanValue("PREF_INIT_DATA_KEY")) {
                    PreferencesTools.getInstance().setPreferenceBooleanValue("PREF_INIT_DATA_KEY", true);
                }
                if (!PreferencesTools.getInstance().getPreferenceBooleanValue("pre_is_frist_run")) {
                    //非第一次运行
                    runOnUiThread(new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            initUMeng();
                        }
                    });
                    // Sent from the background thread; the Handler delivers it on the main thread
                    // after 500 ms and then calls loadNet.
                    mHandler.sendEmptyMessageDelayed(INIT_SUCCESS, 500);
                }
            }
        }.start();
        if (PreferencesTools.getInstance().getPreferenceBooleanValue("pre_is_frist_run")) {
            //第一次运行 提示隐私政策
            new DialogProtocol(this, new DialogProtocol.LibitDialogListener() {
                @Override
                public void onOkClick() {
                    runOnUiThread(new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            initUMeng();
                        }
                    });
                    mHandler.sendEmptyMessageDelayed(INIT_SUCCESS, 500);
                    // Cleared after consent so the next launch takes the background-thread branch
                    // and skips the dialog.
                    PreferencesTools.getInstance().setPreferenceBooleanValue("pre_is_frist_run", false);
                }

                @Override
                public void onCancelClick() {
                    finish();
                }
            }).show();
        }
    }

    /**
     * True when a running process has this pid and a name equal to the package name, which is the
     * default name of the app's main process.
     */
    public boolean isMainProcess() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    //友盟数据统计
    private void initUMeng() {
        UMConfigure.init(MyApplication.getContext(), ApiConfig.YOUMENG_APP_ID, ApiConfig.YOUMENG_APP_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);//支持多进程打点
        // The customer-service client is set up only in the main process, while the analytics
        // setup above runs in whichever process calls this.
        if (isMainProcess()) {
            Logger.w("MyApplication", "onCreate isMainProcess V5ClientAgent.init");
            V5ClientConfig.FILE_PROVIDER = "com.qualanix.notarize.fileprovider";
            V5ClientAgent.init(this, "YOUR_V5_SITE_ID",
                    "YOUR_V5_APP_ID", new V5InitCallback() {
                        @Override
                        public void onSuccess(String info) {
                            Logger.i("MyApplication", "V5ClientAgent.init(): " + info);
                        }

                        @Override
                        public void onFailure(String info) {
                            Logger.e("MyApplication", "V5ClientAgent.init(): " + info);
                        }
                    });
        }
    }

    //监测是否ROOT
    public static boolean CheckRootPathSU() {
        // Checks each directory in order for an su file and stops at the first hit; for example,
        // finding /system/xbin/su stops at the second entry with found true. Any exception while
        // checking gives false.
        boolean found;
        String paths[] = {
                "/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"
        };
        try {
            int i = 0;
            do {
                if (i >= paths.length) {
                    found = false;
                    break;
                }
                if (new File(paths[i] + "su").exists()) {
                    found = true;
                    break;
                }
                i++;
            } while (true);
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
        return found;
    }


    public void loadNet() {
        // On success the config is stored in AdConfigUtil before loadAd, because loadAd reads the
        // ad app id and splash id from it; any request error falls back to loadAd(1, false).
        ToolNetWorkApi.openApp(this).subscribe(baseResDto -> {
            ConfigDto dto = baseResDto.getDataDto();
            AdConfigUtil.setConfigDto(dto);
            loadAd(dto.getAd_channel(), dto.is_show_ad() == 1);
        }, throwable -> loadAd(1, false));
    }

    public void loadAd(int channel, boolean isShowAd) {
        // A true flag goes straight to toHome. Otherwise the ad SDK is initialised and a splash ad
        // is shown in frame_layout; SDK init failure, ad error and ad close each lead to toHome.
        if (isShowAd) {
            toHome();
        } else {
            AdUtil.INSTANCE.init(this, AdConfigUtil.getAdAppId(), new AdUtil.InitListener() {
                @Override
                public void success() {
                    AdUtil.INSTANCE.showSpreadAd(AdConfigUtil.getAdSpreadId(), AdConfigUtil.getAdAppId(), "", (FrameLayout) findViewById(R.id.frame_layout), new AdUtil.MyAdListener() {

                        @Override
                        public void onError(CSJAdError error) {
                            toHome();
                        }

                        @Override
                        public void close() {
                            toHome();
                        }

                        @Override
                        public void loaded() {
                        }

                        @Override
                        public void onAdTick(long millisUntilFinished) {
                        }
                    }, false);
                }

                @Override
                public void fail() {
                    toHome();
                }
            }, null);
        }
    }

    private void toHome() {
        // Navigates only on the second call through the gate; the first call just arms it.
        if (canJumpImmediately) {
            //跳转到首页
            if (AppLoginUtil.isLogin())
                startActivity(new Intent(this, ActivityMain.class).setData(getIntent().getData()));
            else
                ActivityLogin.start(this);
            finish();
        } else {
            canJumpImmediately = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the ad flow already finished while the activity was paused, jump now; otherwise arm
        // the flag so the ad flow's toHome does the jump.
        if (canJumpImmediately) {
            toHome();
        }
        canJumpImmediately = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Disarms the gate so an ad that finishes while the app is in the background waits for the
        // next onResume.
        canJumpImmediately = false;
    }

    @Override
    protected void initData() {

    }
}
