/*
 * Chrome client that passes progress updates unchanged to the default WebChromeClient handling.
 */
package mcom.jduo.mall.act

import android.webkit.WebChromeClient
import android.webkit.WebView

class DetailWebChromeClient  : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
    }
}
