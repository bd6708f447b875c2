/*
 * Copies the WebView's load progress into the login activity's progress bar, and skips it when the
 * binding or the bar is null.
 */
package app.login

import android.webkit.WebChromeClient
import android.webkit.WebView
import free.video.downloader.converter.music.linkparse.ui.LoginActivity

class LoginChromeClient(val activity: LoginActivity) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        (activity.binding)?.progressBar?.setProgress(newProgress)
    }
}
