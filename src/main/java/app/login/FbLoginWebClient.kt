/*
 * Prepares the Facebook page in AppWebView and tracks login state. On load it installs a new
 * FbJsHolder as "FBDJS" and forces a fixed mobile user agent. It strips the query from story URLs.
 * Login state comes from the "c_user" cookie. loggedIn and buttonView are shared by hideButton,
 * onUrlChanged and refreshLoginState. The button is only toggled after hideButton has stored it.
 */
package app.login

import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import app.util3.EventAgent
import webview.AppWebView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import free.video.downloader.converter.music.linkparse.ui.LoginActivity
import java.util.regex.Pattern

class FbLoginWebClient(val activity: LoginActivity) : LoginHandler() {
    var loggedIn = false
    var buttonView: View? = null
    var currentUrl = ""

    override fun load(webView: AppWebView, url: String) {
        // Each load call installs a fresh holder, and with it a fresh panel.
        webView.addJavascriptInterface(FbJsHolder(activity, webView), "FBDJS")
        webView.settings.userAgentString =
            "Mozilla/5.0 (Linux; U; Android 4.3; en-us; SM-N900T Build/JSS15J) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30"
        val pattern: Pattern = Pattern.compile("https?://(www\\.)?facebook\\.com/(.*?/)?(stories)/.*")
        var relUrl: String = url
        if (relUrl.isNotEmpty() && pattern.matcher(relUrl).matches()) {
            val queryIndex = relUrl.indexOf("?")
            if (queryIndex > 0 && queryIndex < relUrl.length
            ) {
                // 去掉查询参数
                relUrl = relUrl.substring(0, queryIndex)
            }
        }
        super.load(webView, relUrl)
    }

    /**
     * buttonView is null before hideButton runs, so early URL changes have no effect.
     */
    override fun onUrlChanged(url: String?) {
        /*链接类型1 https://m.facebook.com/login.php*/
        /*链接类型2 https://www.facebook.com/login.php*/
        if (url?.startsWith("https://m.facebook.com/login.php") == true ||
            url?.startsWith("https://www.facebook.com/login.php") == true
        ) {
            buttonView?.visibility = View.GONE
        } else {
            buttonView?.visibility = View.VISIBLE
        }
    }

    override fun hideButton(buttonView: FloatingActionButton?) {
        this.buttonView = buttonView
        buttonView?.setOnClickListener(ChannelConfig(this@FbLoginWebClient))
        // Syncs the button with the current cookie state as soon as it is attached.
        refreshLoginState()
    }

    override fun checkLogin() {
        refreshLoginState()
    }

    fun refreshLoginState() {
        // A cookie read failure is reported and treated as logged out.
        val cookie: String? = try {
            CookieManager.getInstance().getCookie("https://m.facebook.com/")
        } catch (e: Exception) {
            EventAgent.recordError(e, null)
            null
        }

        // Logged in means the cookie string contains "c_user" anywhere.
        var newLoginState: Boolean = cookie != null && cookie.contains("c_user")
        // Acts only on a change, so repeated checks don't re-post or re-log. Because loggedIn
        // starts false, a first check while logged in counts as a login.
        if (this.loggedIn != newLoginState) {
            this.loggedIn = newLoginState
            // Posted to the button's own queue, so the change runs on the UI thread.
            this.buttonView?.let { it.post(ButtonStateRunnable(it, newLoginState)) }
            if (newLoginState) {
                EventAgent.logEvent(
                    activity, "downloader_login_success", Bundle().apply {
                        putString("site", "Facebook")
                    }
                )
            }
        }
    }

}
