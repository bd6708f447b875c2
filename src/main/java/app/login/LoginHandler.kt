/*
 * Base for the per-site login checks that the WebView client calls; load keeps the WebView for
 * later use before loading the URL, and checkLogin throws NullPointerException unless a subclass
 * overrides it.
 */
package app.login

import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton
import logging.Logger2
import app.messages.SavedUserIdLogMessage
import webview.AppWebView

open class LoginHandler {
    var webView: AppWebView? = null

    open fun checkLogin() {
        throw NullPointerException()
    }

    open fun onUrlChanged(url: String?) {}

    open fun hideButton(button: FloatingActionButton?) {
        button?.visibility = View.GONE
    }

    open fun load(w: AppWebView, url: String) {
        Logger2.log(SavedUserIdLogMessage(url, 2))
        webView = w
        w.loadUrl(url)
    }
}
