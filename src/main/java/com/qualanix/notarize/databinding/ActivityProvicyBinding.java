/*
 * Finds one platform WebView under the root once, at construction, and leaves all of its setup to
 * the caller.
 */
package com.qualanix.notarize.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;

import com.qualanix.notarize.R;

// Stand-in for generated data-binding code.
public class ActivityProvicyBinding extends SimpleBinding {
    public final WebView webview;

    public ActivityProvicyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // A missing webview id leaves the field null.
        webview = root.findViewById(R.id.webview);
    }
}
