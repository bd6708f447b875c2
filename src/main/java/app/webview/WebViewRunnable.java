/*
 * Runs one of several small tasks picked by kind on two untyped values. Kind 0 records a web
 * resource request's headers in the current page's URL cache, kind 1 tells the job scheduler a job
 * is done, and other kinds return without work. The value fields are cast to the types their kind
 * expects, so constructor arguments and kind must match.
 */
package app.webview;

import android.app.Activity;
import android.app.job.JobParameters;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.webdownload.BaseWebView;

import android.app.job.JobService;
import com.vungle.ads.internal.ui.VungleWebClient;

import java.util.Map;

import web.urlcache.UrlDataCache;

public final class WebViewRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    public WebViewRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                WebView webView = (WebView) first;
                WebResourceRequest webResourceRequest = (WebResourceRequest) this.second;
                // Throws ClassCastException for a WebView that is not a BaseWebView; a null view
                // passes the cast and is stopped by the null check.
                BaseWebView baseWebView = (BaseWebView) webView;
                if (baseWebView != null) {
                    UrlDataCache urlDataCache = baseWebView.getCurUrlDataCache();
                    if (urlDataCache != null) {
                        UrlDataCache.CommonCacheProxy commonCacheProxy = urlDataCache.commonCache;
                        if (commonCacheProxy != null) {
                            String str = null;
                            // URL and headers are read before taking the lock, so the lock covers
                            // only the map write.
                            Uri url = webResourceRequest != null ? webResourceRequest.getUrl() : null;
                            if (url != null) {
                                str = url.toString();
                            }
                            Map<String, String> map = webResourceRequest == null ? null : webResourceRequest.getRequestHeaders();
                            // Remembers the request headers per URL.
                            synchronized (commonCacheProxy) {
                                // Nothing is stored unless both a URL and a headers map exist, so
                                // a null request leaves the cache untouched.
                                if (str != null && map != null) {
                                    commonCacheProxy.urlHeadMap.put(str, map);
                                }
                            }
                        }
                    }
                }
                return;
            case 1:
                JobService jobInfoSchedulerService = (JobService) first;
                JobParameters jobParameters = (JobParameters) this.second;
                // False tells the scheduler not to reschedule the job.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    /**
     * Sets kind 3, which run sends to the default branch, and stores the view in first and the
     * client in second, the reverse of the parameter order.
     */
    public WebViewRunnable(VungleWebClient client, WebView webView) {
        this.kind = 3;
        this.second = client;
        this.first = webView;
    }
}
