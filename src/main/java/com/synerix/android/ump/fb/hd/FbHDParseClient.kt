/*
 * Holds the shared state for one HD page parse: the WebView, the HTML sent back by page script,
 * and a latch that the script callback releases. HdWebViewClient injects script that calls
 * JSWebContent.onWebContent, which stores the content and counts the latch down. HdParseTask waits
 * on that latch and then reads webContent. If contentLatch is null when the task runs, its wait
 * yields false and the result is reported as a timeout.
 */
package com.synerix.android.ump.fb.hd

import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.annotation.Keep
import fbd.BaseParserConfig
import logging.Logger2
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * FB HD解析辅助类
 */
class FbHDParseClient {

    var webView: WebView? = null
    var webContent: String? = null
    var contentLatch: CountDownLatch? = null

    /**
     * HdWebViewClient suffix-matches each requested URL against these entries.
     */
    val blockedExtensions = hashSetOf(".js", ".css", ".jpg", ".jpeg", ".png", ".mp4", ".webm", ".m4v", ".m4a", ".mp3")
    /**
     * Failure codes that HdParseTask puts into FetchResult.
     */
    val timeoutCode = 7001
    val emptyContentCode = 7002
    val scriptErrorCode = 7003
    val emptyParseCode = 7004
    var startTime = 0L

    val executor: ExecutorService = Executors.newFixedThreadPool(3)


    @Suppress("LocalVariableName")
    companion object {
        val logger: Logger2.Companion
            get() = Logger2.also { it.tag("FbHDParseClient") }
    }

    @Keep
    inner class JSWebContent {
        @Keep
        @JavascriptInterface
        fun onWebContent(content: String) {
            this@FbHDParseClient.webContent = content
            // The count-down happens before the empty check, so the waiting task wakes for empty
            // content too.
            contentLatch?.countDown()
            if (this@FbHDParseClient.webContent.isNullOrEmpty()) {
                BaseParserConfig.errorReporter?.invoke(Exception("Parse HD Content Empty"), null)
            }
        }
    }



}
