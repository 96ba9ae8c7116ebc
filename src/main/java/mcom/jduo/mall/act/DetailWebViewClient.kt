/*
 * WebViewClient whose URL-loading and page-finished hooks both defer to the default WebViewClient
 * behaviour with no added logic.
 */
package mcom.jduo.mall.act

import android.webkit.WebView
import android.webkit.WebViewClient

class DetailWebViewClient  : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return super.shouldOverrideUrlLoading(view, url)
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
    }
}
