/*
 * Connects the login WebView's callbacks to the activity. Each page start passes its URL to the
 * current loginHandler and shows it in the address text, and each resource request runs the
 * handler's checkLogin. Finished pages flush cookies. Navigation is taken over in full: http(s)
 * URLs load in the held WebView, fullscreen video links are only logged, and any other scheme is
 * launched as an intent.
 */
package app.login

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import events.FullscreenVideoEvent
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.linkparse.ui.LoginActivity
import logging.Logger2
import app.player.PlayerUrlMessageSupplier
import app.toast.ToastUtils
import webview.AppWebView

class LoginWebViewClient(val activity: LoginActivity, val webView: AppWebView) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Writes the cookie store to persistent storage after each page, so a session cookie set
        // by that page is kept.
        CookieManager.getInstance().flush()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        activity.loginHandler?.onUrlChanged(url)
        activity.binding?.includedLayout?.textView?.text = url
    }

    /**
     * Returning true tells the system the renderer crash was handled, so the app process is not
     * killed with it.
     */
    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        return true
    }

    /**
     * Runs for every resource the page requests, on a WebView background thread rather than the
     * main thread, so checkLogin is called very often and off the UI thread.
     */
    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        activity.loginHandler?.checkLogin()
        return super.shouldInterceptRequest(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
        // A request with no URL is swallowed: returning true stops the WebView from loading
        // anything.
        val url = request?.url?.toString() ?: return true
        val console = activity
        when {
            url.startsWith("http:") || url.startsWith("https:") -> {
                webView.loadUrl(url)
            }

            url.startsWith("fb://fullscreen_video") -> {
                Logger2.log(FullscreenVideoEvent(url, 3))
            }

            else -> {
                // Other schemes are handed to an app; on failure the page's fallback URL is opened instead
                val url1 = request.url.toString()
                if (url1.isNullOrEmpty()) return true
                // Catches both a malformed intent URI from parseUri and a missing target app from
                // startActivity, so either one leads to the fallback path.
                val result = runCatching {
                    console.startActivity(
                        Intent.parseUri(url1, Intent.URI_INTENT_SCHEME).apply {
                            action = Intent.ACTION_VIEW
                            // Only browsable apps: a page names no component of its own.
                            addCategory(Intent.CATEGORY_BROWSABLE)
                            component = null
                            selector = null
                        }
                    )
                }
                if (result.isFailure) {
                    // Parses the URI a second time just to read the browser_fallback_url string
                    // extra; a parse failure or a missing extra both end up as an empty string.
                    val fallbackUrl = runCatching { Intent.parseUri(
                        url1,
                        Intent.URI_INTENT_SCHEME
                    ) }.getOrNull()?.extras?.getString("browser_fallback_url") ?: ""
                    if (fallbackUrl.isNotEmpty()) {
                        runCatching {
                            Logger2.log(PlayerUrlMessageSupplier(fallbackUrl, 2))
                            console.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(fallbackUrl)
                                )
                            )
                        }.getOrNull()?.let<Unit, Boolean> {
                            return true
                        }
                    }
                    // Shown only when neither the intent nor a fallback URL could be opened.
                    ToastUtils.show(Toast.makeText(App.instance, R.string.vidma_unable_to_open, Toast.LENGTH_SHORT))
                    return true
                }
            }
        }
        // Every path returns true, so the WebView never navigates by itself; http(s) pages load
        // only through the explicit loadUrl above.
        return true
    }
}
