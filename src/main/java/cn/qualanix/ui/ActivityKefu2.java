/*
 * Shows a customer-service page bundled in the app's assets inside a WebView that has JavaScript,
 * DOM storage and geolocation turned on. A separate button opens ActivityNewKeFu.
 */
package cn.qualanix.ui;

import android.content.Context;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.qualanix.ui.base.BaseActivity;

import com.qualanix.notarize.databinding.ActivityKefu2Binding;
import com.zaldalor.wldhj.R;

/**
 * 联系客服界面
 *
 */
public class ActivityKefu2 extends BaseActivity<ActivityKefu2Binding> implements View.OnClickListener {

    public ActivityKefu2() {
        super(R.layout.activity_kefu2);
    }

    @Override
    protected void initView() {
        viewInit();
        setMyTitle("联系客服");

        binding.btnWait.setOnClickListener(this);
        binding.webview.getSettings().setJavaScriptEnabled(true);//启用JS
        binding.webview.getSettings().setAllowFileAccess(false);
        binding.webview.getSettings().setSavePassword(false);
        binding.webview.clearCache(true);
        // Removes these named JavaScript interfaces from the WebView so the loaded page cannot
        // call them.
        binding.webview.removeJavascriptInterface("searchBoxJavaBridge_");
        binding.webview.removeJavascriptInterface("accessibility");
        binding.webview.removeJavascriptInterface("accessibilityTraversal");
        binding.webview.getSettings().setDefaultTextEncodingName("utf-8");
        binding.webview.clearHistory();
        //启用地理定位
        binding.webview.getSettings().setGeolocationEnabled(true);
        //设置定位的数据库路径
        binding.webview.getSettings().setDatabaseEnabled(true);
        // Stores the geolocation database in the app-private "database" directory, which getDir
        // creates if it is absent.
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        binding.webview.getSettings().setGeolocationDatabasePath(dir);
        //启用DOM存储
        binding.webview.getSettings().setDomStorageEnabled(true);
        binding.webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                // Returning false after super lets the WebView apply its default handling to
                // confirm() calls from the page.
                super.onJsConfirm(view, url, message, result);
                return false;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants location to any origin that asks. retain is false, so the grant is not
                // remembered and each later request comes back through this callback.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });

        // Loads index.html from the APK's assets/kefu folder.
        binding.webview.loadUrl("file:///android_asset/kefu/index.html");
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_wait:
                ActivityNewKeFu.start(ActivityKefu2.this);
                break;
            default:
                break;
        }
    }
}
