/*
 * Handles the desktop-mode checkbox in the more menu. It flips the stored desktop preference,
 * switches each open web view between a desktop and a mobile user agent, and reloads only the
 * current view. It then logs the new state and closes the popup. When the fragment binding or its
 * web view group is null, the web view part is skipped, but logging and dismissal still run.
 */
package dialog

import com.zalsabex.android.base.view.checkbox.CustomCheckBox
import free.video.downloader.converter.music.App
import app.util3.EventAgent

class DesktopModeToggleListener(val host: MoreMenu) : (CustomCheckBox, Boolean) -> Unit {
    override fun invoke(box: CustomCheckBox, checked: Boolean) {
        host.webFragment.binding?.webViewGroup?.apply {
            // The stored flag is flipped; the checkbox value itself is not used.
            val isDesktop = !(App.instance?.getSharedPreferences("common_sp", 0)?.getBoolean("key_desktop", false) ?: false)
            App.instance?.getSharedPreferences("common_sp", 0)?.edit()?.putBoolean("key_desktop", isDesktop)?.apply()

            val currentWebView = this.currentWebView
            this.labelList.forEach {
                val webView = this.webViews[it]
                if (webView != null) {
                    val isCurrentWebView = webView == currentWebView
                    // Each view flips its own flag instead of copying the stored value, so a view
                    // and the preference keep whatever difference they already had.
                    val newState = !webView.desktopMode
                    webView.desktopMode = newState

                    val userAgent =
                        if (newState) {
                            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.114 Safari/537.36"
                        } else {
                            "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.110 Mobile Safari/537.36"
                        }
                    webView.settings.userAgentString = userAgent
                    // Only the view that was current when the listener ran reloads now; the others
                    // keep their loaded page.
                    if (isCurrentWebView) {
                        webView.reload()
                    }
                }
            }
        }

        // The event reports the flag just stored, not the value the menu was built with.
        if (App.instance?.getSharedPreferences("common_sp", 0)?.getBoolean("key_desktop", false) == true) {
            EventAgent.logMessageWithPrefix("a1_7_3_more_desktop_on")
        } else {
            EventAgent.logMessageWithPrefix("a1_7_3_more_desktop_off")
        }

        host.dismissPopup()
    }
}
