/*
 * Shows a URL in a WebView with JavaScript and DOM storage enabled. Callers pass the url and an
 * optional title through start. With an empty title, the page's own title fills the title bar as
 * it loads; a given title stays fixed.
 */
package cn.qualanix.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.zaldalor.mylibrary.view.XAppTitleBar
import com.zaldalor.wldhj.R

class WebActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, url: String, title: String = "") {
            context.startActivity(Intent(context, WebActivity::class.java).putExtra("url", url).putExtra("title", title))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        val titleBar = findViewById<XAppTitleBar>(R.id.title_bar)!!
        // Read once; the chrome client below checks this captured value, not the bar's current
        // text.
        val title = intent.getStringExtra("title").orEmpty()
        titleBar.setTitle(title)
        findViewById<WebView>(R.id.webview)!!.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webViewClient = WebViewClient()
            webChromeClient = object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView, t: String?) {
                    if (title.isEmpty()) titleBar.setTitle(t.orEmpty())
                }
            }
            loadUrl(intent.getStringExtra("url").orEmpty())
        }
    }
}
