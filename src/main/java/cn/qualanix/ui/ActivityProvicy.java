/*
 * Shows the privacy statement by setting up a WebView and loading a page bundled in the app
 * assets. All setup happens in initView; initData has nothing to load.
 */
package cn.qualanix.ui;

import android.content.Context;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.qualanix.ui.base.BaseActivity;

import com.qualanix.notarize.databinding.ActivityProvicyBinding;
import com.zaldalor.wldhj.R;

public class ActivityProvicy extends BaseActivity<ActivityProvicyBinding> {
    public ActivityProvicy() {
        super(R.layout.activity_provicy);
    }

    @Override
    protected void initView() {
        setMyTitle("隐私声明");
        binding.webview.getSettings().setJavaScriptEnabled(true);
        binding.webview.getSettings().setAllowFileAccess(false);
        // 不保存webview中的密码
        binding.webview.getSettings().setSavePassword(false);
        // 清除cache
        binding.webview.clearCache(true);
        //移除系统注入的js接口
        binding.webview.removeJavascriptInterface("searchBoxJavaBridge_");
        binding.webview.removeJavascriptInterface("accessibility");
        binding.webview.removeJavascriptInterface("accessibilityTraversal");

        binding.webview.getSettings().setDefaultTextEncodingName("utf-8");
        binding.webview.clearHistory();
        binding.webview.getSettings().setDatabaseEnabled(true);
        // The private app directory named database is created if absent, and the next lines use it
        // as the geolocation database path.
        String dir = getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath();
        binding.webview.getSettings().setGeolocationEnabled(true);
        binding.webview.getSettings().setGeolocationDatabasePath(dir);
        binding. webview.getSettings().setDomStorageEnabled(true);
        binding.webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                // The default handling runs, and returning false leaves the confirm dialog to the
                // WebView's default behaviour.
                super.onJsConfirm(view, url, message, result);
                return false;
            }
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Grants the requesting origin location access for this request; the third
                // argument, false, means the grant is not retained.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
        binding.webview.loadUrl("file:///android_asset/provicy/index.html");

    }

    @Override
    protected void initData() {

    }
}
