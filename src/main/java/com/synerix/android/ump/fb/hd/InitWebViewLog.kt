/*
 * Function object that builds a log line showing the client's current WebView.
 */
package com.synerix.android.ump.fb.hd

class InitWebViewLog(private val client: FbHDParseClient) : () -> Any {
    override fun invoke(): Any {
        return "init: 2222  mWebView: ${client.webView}"
    }
}
