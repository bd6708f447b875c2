/*
 * Routes a received link before download. An Instagram link without a non-empty sessionid cookie
 * on instagram.com shows a login dialog instead of proceeding. A Twitter link while not logged in
 * to Twitter likewise shows a separate login dialog. In both blocked cases, the dialog is created
 * lazily once and cached on the activity as downloadHelper or clipboardHelper. The link is saved
 * in activity.pendingLink, so it can be retried after login, for example by
 * PendingUrlRetryCallback. Every other link, including an Instagram link that has a session, goes
 * to activity.jumpToBrowser.
 */
package app.ui.callbacks

import android.view.LayoutInflater
import android.webkit.CookieManager
import app.common.SessionHelper
import app.databinding.RelativeItemBinding
import app.download.link.EntranceType
import app.functions.ArgFunction2
import app.login.PrivacyDialog
import app.login.TermsDialog
import app.media.showDialog
import app.player.LazyInvoker
import app.util3.EventAgent
import app.util3.UrlClassifier
import androidx.databinding.DataBindingUtil
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.view.activity.BaseDownloaderActivity
import java.util.regex.Pattern

class InstagramLoginCallback(
    private val activity: BaseDownloaderActivity,
) : ArgFunction2<String, EntranceType, Unit> {
    override fun invoke(link: String, entranceType: EntranceType) {
        if (UrlClassifier.isInstagramUrl(link)) {
            var cookie: String? = null
            // If reading the cookie throws, the error is recorded and cookie stays null, which is
            // treated as logged out.
            try {
                cookie = CookieManager.getInstance().getCookie(
                    "https://www.instagram.com/",
                )
            } catch (exception: Exception) {
                EventAgent.recordError(exception, null)
            }
            // A logged-in session carries a non-empty sessionid cookie.
            val pattern = Pattern.compile(".*sessionid=([^;]*).*")
            // Example: for "a=1; sessionid=abc; b=2" the group is "abc". A sessionid that has no
            // ";" after it also matches.
            val matcher = if (!cookie.isNullOrEmpty()) pattern.matcher(cookie) else null
            val isLogin = matcher != null && matcher.matches()
            val sessionId =
                if (isLogin) {
                    matcher?.group(1)
                } else {
                    null
                }

            // For example, the cookie "a=1; sessionid=; b=2" matches with an empty group, so it
            // still counts as not logged in.
            if (cookie.isNullOrEmpty() || sessionId.isNullOrEmpty()) {
                // The dialog is built once and reused on later calls through the activity field.
                if (activity.downloadHelper == null) {
                    activity.downloadHelper = PrivacyDialog(activity).apply {
                        holder = ActivityHolder(activity)
                    }
                }
                val loginDialog = activity.downloadHelper
                // Skips showing again and logging again when the dialog is already visible.
                if (loginDialog == null || !loginDialog.isShowing) {
                    activity.downloadHelper?.showDialog()
                    EventAgent.logEvent(activity, "downloader_ins_show_login", null)
                }
                // Saved so the link can be handled again after the user logs in.
                activity.pendingLink = link
                return
            }
        }
        // This point is reached for non-Instagram links and for Instagram links that have a
        // session.
        if (UrlClassifier.isTwitterUrl(link) && !SessionHelper.isTwitterLoggedIn()) {
            if (activity.clipboardHelper == null) {
                activity.clipboardHelper =
                    TermsDialog(activity, R.style.OptimusTheme_Dialog).apply {
                        binding =
                            DataBindingUtil.inflate(
                                LayoutInflater.from(activity),
                                R.layout.dialog_tw_login,
                                null,
                                false,
                                null,
                            ) as RelativeItemBinding
                        setContentView(binding.root)
                        secondaryBinding = LazyInvoker(activity, 2)
                    }
            }
            // Shows the cached dialog only when it is not already on screen.
            activity.clipboardHelper?.takeUnless { it.isShowing }?.showDialog()
            activity.pendingLink = link
        } else {
            // The link continues with fromShare = true.
            activity.jumpToBrowser(link,
              fromShare = true
            )
        }
    }
}
