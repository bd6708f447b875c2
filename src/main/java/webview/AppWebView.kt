package webview

import android.content.Context
import android.webkit.WebView

/**
 * The app's WebView, created in code only (no XML constructor). The login screen, the browser
 * tabs and the Facebook HD parser each build one and set their own settings and clients on it.
 */
open class AppWebView(context: Context) : WebView(context)
