/*
 * Finds a plain view and an android.webkit WebView under the root once, at construction.
 */
package com.qualanix.notarize.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;

import com.qualanix.notarize.R;

// Stand-in for generated data-binding code.
public class ActivityKefu2Binding extends SimpleBinding {
    public final View btnWait;
    /**
     * This is the platform WebView, unlike the com.tencent.smtt one in ActivityAboutBinding, and
     * the layout must use the matching class.
     */
    public final WebView webview;

    public ActivityKefu2Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        btnWait = root.findViewById(R.id.btn_wait);
        webview = root.findViewById(R.id.webview);
    }
}
