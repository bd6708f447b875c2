/*
 * WebViewClient for the HD page load. It answers requests for scripts, styles, images and media
 * with empty responses, matched by URL suffix. Once a page finishes loading, it injects script
 * that passes document.body.innerHTML to jswc.onWebContent.
 */
package com.synerix.android.ump.fb.hd

import android.webkit.CookieManager
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

internal class HdWebViewClient(private val client: FbHDParseClient) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Writes the cookies held in memory to persistent storage.
        CookieManager.getInstance().flush()
        FbHDParseClient.logger.debug(PageFinishedLog(client, url))
        // This runs on every page-finished callback, so each one delivers content again and counts
        // the latch down.
        view?.evaluateJavascript(
            "(function() {jswc.onWebContent(document.body.innerHTML);})();",
            null
        )
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        url: String?
    ): WebResourceResponse? {
        // Skip loading scripts, styles, images and media; only the HTML is needed
        client.blockedExtensions.forEach { ext ->
            if (url != null && url.endsWith(ext)) {
                // An empty response with null MIME type, encoding and stream replaces the
                // resource. The suffix test covers the whole URL, so "a.js?v=1" is not blocked.
                return WebResourceResponse(null, null, null)
            }
        }
        return super.shouldInterceptRequest(view, url)
    }

    private class PageFinishedLog(private val client: FbHDParseClient, private val url: String?) : () -> Any {
        override fun invoke(): Any {
            return "onPageFinished: === ${System.currentTimeMillis() - client.startTime}::::$url"
        }
    }
}
