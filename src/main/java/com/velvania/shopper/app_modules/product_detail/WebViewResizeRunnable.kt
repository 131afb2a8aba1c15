package com.velvania.shopper.app_modules.product_detail

import android.webkit.WebView

/**
 * Web görünümünün içerik yüksekliğini AndroidFunction.resize ile bildirir.*/
class WebViewResizeRunnable(private val webView: WebView?): Runnable {
    /**
     * The page reports its full scroll height back through the AndroidFunction bridge.
     */
    override fun run() { webView?.loadUrl("javascript:AndroidFunction.resize(document.body.scrollHeight)") }
}
