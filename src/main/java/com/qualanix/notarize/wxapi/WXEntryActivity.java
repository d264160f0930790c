/*
 * Receives WeChat SDK results after payment or login. The SDK API object is created with an app id
 * read from preferences, and it dispatches both the launching intent and later intents to onReq
 * and onResp. onResp closes the screen for payment and auth results. A successful payment also
 * logs an analytics event, sets PREF_IS_NEW to false and posts a wx_pay_success event on the
 * default EventBus.
 */
package com.qualanix.notarize.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import cn.qualanix.ui.events.DataChangeEvent;
import cn.qualanix.ui.utils.PreferencesTools;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.weixin.view.WXCallbackActivity;
import com.qualanix.notarize.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {
    private IWXAPI api;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_wx_result);
        api = WXAPIFactory.createWXAPI(this, PreferencesTools.getInstance().getPreferenceStringValue("PREF_WX_APP_ID"));
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return this newest one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        super.onReq(baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Exceptions raised while handling a response are caught and discarded.
        try{
            if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                // finish only schedules closing, so the rest of this branch still runs and the
                // toast and event still happen.
                finish();

                String tips = "";
                // Any code other than success or a cancel is shown together with errStr.
                if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("pay_method", "wxpay");
                    MobclickAgent.onEventObject(this, "order_success", map);

                    tips = "支付成功";
                    PreferencesTools.getInstance().setPreferenceBooleanValue("PREF_IS_NEW", false);
                    EventBus.getDefault().post(new DataChangeEvent("wx_pay_success"));
                } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    tips = "用户取消支付";
                } else {
                    tips = "错误代码：" + baseResp.errCode + "，错误描述：" + baseResp.errStr;
                }

                Toast.makeText(this, "微信支付结果：" + tips, Toast.LENGTH_SHORT).show();

            } else if(baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {

                // Auth results are handed to the parent callback activity before the screen
                // closes.
                super.onResp(baseResp);
                finish();
            }
        } catch (Exception ex) {

        }
    }

}
