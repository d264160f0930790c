/*
 * Shows the app version and a web view that loads one fixed article page, plus two rows that open
 * the privacy and service pages through JumpUtil. initData runs load(), which configures the
 * embedded browser and loads mUrl. The WebViewClient keeps that browser on mUrl. Once the first
 * page has started, any later page start for a different address reloads mUrl and opens the other
 * address in WebActivity.
 */
package cn.qualanix.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import cn.qualanix.ui.base.BaseActivity;
import cn.qualanix.utils.JumpUtil;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.qualanix.notarize.databinding.ActivityAboutBinding;
import com.zaldalor.mylibrary.util.AndroidUtil;
import com.zaldalor.mylibrary.util.LogUtils;
import com.zaldalor.wldhj.R;

public class ActivityAbout extends BaseActivity<ActivityAboutBinding> implements View.OnClickListener {

    String mUrl = "https://notary.example/index.php/Mobile/Article/detail/article_id/9";
    /**
     * Set by the first onPageStarted call; after that, page starts for other addresses are sent
     * out of this view.
     */
    boolean isLoadUrl = false;

    public ActivityAbout() {
        super(R.layout.activity_about);
    }

    @Override
    protected void initView() {
        findViewById(R.id.layout_provicy).setOnClickListener(this);
        findViewById(R.id.layout_protocol).setOnClickListener(this);
        binding.tvAppVersion.setText("v" + AndroidUtil.getVersionName(this));
    }

    @Override
    protected void initData() {
        load();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_provicy:
                JumpUtil.jump(this, "privacy");
                break;
            case R.id.layout_protocol:
                JumpUtil.jump(this, "service");
                break;

        }
    }

    /**
     * JavaScript and DOM storage are on, the cache is off, and file access is allowed while
     * cross-origin access from file URLs is off.
     */
    private void load() {
        binding.webBrowser.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        binding.webBrowser.setBackgroundColor(Color.parseColor("#ffffff"));

        WebSettings webSettings = binding.webBrowser.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        binding.webBrowser.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        binding.webBrowser.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Trace: the first start sets the flag and requests the same url again, and that
                // repeat start for mUrl matches and does nothing. If the user taps a link to X, X
                // differs from mUrl, so the view goes back to mUrl and X opens in WebActivity with
                // an empty third argument.
                if (!isLoadUrl) {
                    isLoadUrl = true;
                    view.loadUrl(url);
                } else if (!url.equals(mUrl)) {
                    view.loadUrl(mUrl);
                    LogUtils.e(url, "url====");
                    WebActivity.start(view.getContext(), url, "");
                }
            }
        });
        binding.webBrowser.setLongClickable(true);
        binding.webBrowser.setScrollbarFadingEnabled(true);
        binding.webBrowser.setDrawingCacheEnabled(true);
        binding.webBrowser.loadUrl(mUrl);

    }

}
