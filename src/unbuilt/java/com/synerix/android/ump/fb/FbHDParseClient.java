/*
 * Sets up fixed settings and a JavaScript bridge that takes page content from a WebView. The
 * constructor fixes ten file suffixes, two ports and a pool of three threads. JSWebContent
 * receives content from page script, stores it in webContent and releases contentLatch so a
 * waiting thread can read it. It reports null or empty content through ErrorReporter's listener.
 */
package com.synerix.android.ump.fb;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Keep;

import h5.ErrorReporter;

import java.util.HashSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import oh.ArrayOps;

import qa.HashCapacity;

import kotlin.jvm.functions.Function2;

public final class FbHDParseClient {

    public final HashSet<String> extensions;

    public final int port;

    public final int fallbackPort;

    public String webContent;

    public WebView webView;

    public long startTime;

    public CountDownLatch contentLatch;

    public final ExecutorService executor;

    public FbHDParseClient() {
        String[] suffixes = {".js", ".css", ".jpg", ".jpeg", ".png", ".mp4", ".webm", ".m4v", ".m4a", ".mp3"};
        HashSet<String> set = new HashSet<>(HashCapacity.forExpectedSize(10));
        ArrayOps.addAllTo(suffixes, set);
        this.extensions = set;
        this.port = 7001;
        this.fallbackPort = 7002;
        this.executor = Executors.newFixedThreadPool(3);
    }

    @Keep
    public final class JSWebContent {
        @JavascriptInterface
        @Keep
        public final void onWebContent(String content) {
            // The content is stored before countDown, so a thread returning from await sees the
            // new value.
            FbHDParseClient.this.webContent = content;
            CountDownLatch latch = FbHDParseClient.this.contentLatch;
            // A null latch means no thread is waiting; the content is still stored.
            if (latch != null) {
                latch.countDown();
            }
            CharSequence received = FbHDParseClient.this.webContent;
            // This check runs after the latch is released, so a waiting thread wakes even when the
            // content is empty.
            if (received == null || received.length() == 0) {
                Exception exception = new Exception("Parse HD Content Empty");
                Function2 listener = ErrorReporter.errorListener;
                if (listener != null) {
                    // When no listener is set, the empty content goes unreported.
                    listener.invoke(exception, null);
                }
            }
        }
    }
}
