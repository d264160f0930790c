/*
 * Finds a version label and a web view under the root once, at construction.
 */
package com.qualanix.notarize.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.qualanix.notarize.R;
import com.tencent.smtt.sdk.WebView;

// Stand-in for generated data-binding code.
public class ActivityAboutBinding extends SimpleBinding {
    public final TextView tvAppVersion;
    public final WebView webBrowser;

    public ActivityAboutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tvAppVersion = root.findViewById(R.id.tv_app_version);
        // The layout's view must be this same com.tencent.smtt WebView class, or the implicit cast
        // throws ClassCastException.
        webBrowser = root.findViewById(R.id.web_browser);
    }
}
