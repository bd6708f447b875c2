/*
 * Function object that builds a log line showing the client's current WebView.
 */
package com.synerix.android.ump.fb.hd

class ParseDebugLog(private val client: FbHDParseClient) : () -> Any {
    override fun invoke(): Any {
        return "init: 111 mWebView: ${client.webView}"
    }
}
