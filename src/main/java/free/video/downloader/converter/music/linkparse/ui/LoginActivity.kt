/*
 * Shows an in-app web page for signing in to the site named by the link_type_key extra. onCreate
 * applies the stored theme, picks a LoginHandler for that site, places a web view wired to login
 * clients into the content frame, and then lets the handler load the page. onDestroy detaches and
 * destroys that web view. Both the show and the close steps log an event carrying the site name,
 * and tapping the root layout or the image closes the screen.
 */
package free.video.downloader.converter.music.linkparse.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.databinding.FabProgressBinding
import free.video.downloader.converter.music.R
import logging.Logger2
import app.login.FbLoginWebClient
import app.login.InstagramLoginChecker
import app.login.LoginChromeClient
import app.login.LoginHandler
import app.login.LoginResultChecker
import app.login.LoginWebViewClient
import app.media.PinApiResponseEvent
import webtools.WebViewHelper
import webview.AppWebView

class LoginActivity : BaseActivity(), View.OnClickListener {
    var binding: FabProgressBinding? = null
    var loginHandler: LoginHandler? = null
    var linkType: String = "Facebook"
    var webView: AppWebView? = null

    // Intentionally does not call super, so no instance state is saved.
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null means no saved state is ever restored.
        super.onCreate(null)
        val actionBar = supportActionBar
        actionBar?.hide()
        // Mode 0 is private mode. The stored theme defaults to the light app theme, so with
        // nothing saved the light login theme is used, and any other stored value gives the plain
        // login theme.
        val sharedPreferences = getSharedPreferences("base_sp", 0)
        val titleTheme = sharedPreferences.getInt("theme", R.style.AppThemeMaterial_Light)
        var themeRes = R.style.LoginTheme
        if (titleTheme == R.style.AppThemeMaterial_Light) {
            themeRes = R.style.LoginTheme_Light
        }
        // The theme must be set before setContentView so that the inflated layout picks it up.
        setTheme(themeRes)
        binding = DataBindingUtil.setContentView<FabProgressBinding>(this, R.layout.activity_common_login)
        binding?.setLifecycleOwner(this)
        binding?.rootLayout?.setOnClickListener(this)
        binding?.imageView?.setOnClickListener(this)

        val intent = intent
        linkType = intent?.getStringExtra("link_type_key") ?: "Facebook"

        // An unknown site leaves the handler null.
        loginHandler = when (linkType) {
            "Instagram" -> InstagramLoginChecker(this)
            "Facebook" -> FbLoginWebClient(this)
            "X" -> LoginResultChecker(this)
            else -> null
        }

        Logger2.log(PinApiResponseEvent(this, 8))

        // finish() does not end onCreate, so the rest still runs, and the null-safe handler calls
        // then skip hiding the button and loading the page.
        if (loginHandler == null) {
            finish()
        }
        loginHandler?.hideButton(binding?.fabButton)
        val frameLayout = binding?.contentFrame
        if (frameLayout != null) {
            var appWebView: AppWebView? = null
            // If construction throws, the exception goes to Crashlytics, the web view setup is
            // skipped and the frame is left unchanged.
            try {
                appWebView = AppWebView(this)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            if (appWebView != null) {
                // Clearing the frame first keeps only one web view in it.
                frameLayout.removeAllViews()
                frameLayout.addView(appWebView)
                webView = appWebView
                WebViewHelper.setup(appWebView)
                val webSettings = appWebView.settings
                webSettings.setSupportMultipleWindows(false)
                appWebView.webViewClient = LoginWebViewClient(this, appWebView)
                appWebView.webChromeClient = LoginChromeClient(this)
                val str = intent.getStringExtra("load_url")
                // With no load_url extra, a fixed default address is used.
                val urlStr = str ?: "https://m.facebook.com/"
                loginHandler?.load(appWebView, urlStr)
                // The address being loaded is shown as text above the page.
                binding?.includedLayout?.textView?.text = urlStr
            }
        }
        val enabled = app.util3.EventAgent.enabled
        val params = Bundle()
        params.putString("site", linkType)
        app.util3.EventAgent.logEvent(this, "downloader_login_show", params)
    }

    companion object {
        @JvmField
        val DEFAULT_FLAG: Int = 0
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // Taps outside the page area close the login screen.
        if (id == R.id.rootLayout || id == R.id.imageView) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any exception here is swallowed so that the close event below is still logged.
        try {
            webView?.let { webView ->
                val parent = webView.parent
                // The web view is detached from its parent before destroy().
                if (parent is ViewGroup) {
                    parent.removeView(webView)
                }
                webView.stopLoading()
                webView.settings.javaScriptEnabled = false
                webView.clearHistory()
                webView.clearView()
                webView.removeAllViews()
                webView.destroy()
            }
        } catch (e: Exception) {
        }
        val enabled = app.util3.EventAgent.enabled
        val params = Bundle()
        params.putString("site", linkType)
        app.util3.EventAgent.logEvent(this, "downloader_login_close", params)
    }
}
