/*
 * Fragment whose whole view is a WebView loading the url from its arguments. JavaScript stays at
 * the WebView default, which is off.
 */
package cn.qualanix.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

class FragmentWeb : Fragment() {

    companion object {
        /**
         * Only url is stored in the arguments; title and extra are ignored.
         */
        fun newInstance(title: String?, url: String?, extra: Any?): Fragment =
            FragmentWeb().apply { arguments = Bundle().apply { putString("url", url) } }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply {
            webViewClient = WebViewClient()
            loadUrl(arguments?.getString("url").orEmpty())
        }
}
