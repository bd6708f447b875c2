/*
 * A single click handler whose meaning depends on mode. Mode 0 asks the web model to remove the
 * recent site at the holder's current position. Any other mode opens a recommended site:
 * SocialLinkRouter may intercept it first, and otherwise WebFragment loads it. target and owner
 * are cast according to mode, so callers must pass the matching types.
 */
package app.sites.ui

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.media3.SocialLinkRouter
import free.video.downloader.converter.music.data.RecommendSiteBean
import free.video.downloader.converter.music.web.ui.WebFragment
import action.UrlAction
import web.model.WebFragmentModel

class SiteActionListener(
    val mode: Int,
    val target: Any,
    val owner: Any
) : (Any) -> Unit {

    override fun invoke(value: Any) {
        when (mode) {
            0 -> {
                val holder = target as RecentSiteAdapter.SiteViewHolder
                val adapter = owner as RecentSiteAdapter

                val pos = holder.bindingAdapterPosition
                // Ignores taps on a holder that is not currently bound to an adapter position.
                if (pos == RecyclerView.NO_POSITION) return

                val site = adapter.currentList[pos]
                (adapter.eventBus.value as WebFragmentModel).sendHomeEvent(
                    UrlAction.RemoveSite(site.site)
                )
            }

            else -> {
                val activity = target as FragmentActivity
                val webFragment = owner as WebFragment
                val site = value as RecommendSiteBean
                // A null URL reaches the router as an empty string but reaches loadUrl unchanged.
                if (!SocialLinkRouter.interceptLink(activity, site.url ?: "")) {
                    webFragment.loadUrl(site.url, null)
                }
            }
        }
    }
}
