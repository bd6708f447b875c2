package webtools

import android.annotation.SuppressLint
import android.webkit.CookieManager
import android.webkit.WebView

object WebViewHelper {
    /**
     * Settings every page view shares: JavaScript and DOM storage on (pages and the bridges the
     * callers add need them), pages may open new windows (the login screen turns that off again),
     * and third-party cookies are kept so a sign-in carries across sites.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun setup(webView: WebView) {
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.setSupportMultipleWindows(true)
        settings.javaScriptCanOpenWindowsAutomatically = true
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
    }
}
