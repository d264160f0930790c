/*
 * Opens a page in an in-app WebView. start passes the url and title as extras, and onCreate sets
 * the title, turns on JavaScript and DOM storage, and loads the url.
 */
package com.zaldalor.mylibrary.tool

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.zaldalor.mylibrary.R
import com.zaldalor.mylibrary.view.XAppTitleBar

/** Shows [url] in a WebView under a title bar carrying [title]; back steps through the page history first. */
class WebLibActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context, url: String, title: String) = context.startActivity(
            Intent(context, WebLibActivity::class.java).putExtra("url", url).putExtra("title", title)
                .apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
        )
    }

    private lateinit var web: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lib_web_view)
        findViewById<XAppTitleBar>(R.id.title_bar)!!.setTitle(intent.getStringExtra("title"))
        web = findViewById(R.id.web_browser)!!
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        web.webViewClient = WebViewClient()
        web.loadUrl(intent.getStringExtra("url").orEmpty())
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back closes the activity only once the WebView history is exhausted.
        if (web.canGoBack()) web.goBack() else super.onBackPressed()
    }
}
