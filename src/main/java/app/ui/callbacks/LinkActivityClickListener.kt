/*
 * Handles a click in one of two ways, chosen by the mode given at construction. Mode 0 treats the
 * target as a LinkActivity, moves its pager to the first page and updates its pager position. Any
 * other mode treats the target as a RecommendSitesSheet. It reads a remotely configured ad link,
 * logs it locally and as an analytics event, and opens the link only when it is non-empty.
 */
package app.ui.callbacks

import android.view.View
import app.common.RemoteConfigHelper
import app.media3.AppLauncher
import app.util3.EventAgent
import dialog.RecommendSitesSheet
import dialog.UnsupportedAdLog
import free.video.downloader.converter.music.view.activity.LinkActivity
import logging.Logger2
import metrics.adapters.BundleFactory

class LinkActivityClickListener(
    private val target: Any,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val linkActivity = target as LinkActivity
                linkActivity.dataBinding.pager.setCurrentItem(0)
                linkActivity.setPagerPosition(true)
            }
            else -> {
                val recommendSitesSheet = target as RecommendSitesSheet
                // Defaults to "" when the remote config has no value, which skips the open below.
                val link = RemoteConfigHelper.getStringConfig("unsupport_ad_link", "")
                Logger2.instance.log(UnsupportedAdLog(link, 0))
                EventAgent.logEvent(
                    recommendSitesSheet.activity,
                    "unsupport_ad_jump",
                    BundleFactory.bundleOf("isLink", link),
                )
                // The log and event above are recorded even when the link is empty.
                if (link.isNotEmpty()) {
                    AppLauncher.openUrl(recommendSitesSheet.activity, link)
                }
            }
        }
    }
}
