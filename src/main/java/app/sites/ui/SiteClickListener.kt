/*
 * Handles taps on a recent-site tile. Social items with a non-empty blogger URL open through
 * SocialLinkRouter. All other items post a UrlAction.Site for their site through the adapter's web
 * model.
 */
package app.sites.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.media3.SocialLinkRouter
import action.UrlAction
import web.model.WebFragmentModel

class SiteClickListener(
    val holder: RecentSiteAdapter.SiteViewHolder,
    val adapter: RecentSiteAdapter
) : (View) -> Unit {

    override fun invoke(view: View) {
        val pos = holder.bindingAdapterPosition
        // Skips taps on a holder that is not currently bound to an adapter position.
        if (pos == RecyclerView.NO_POSITION) return

        val adp = adapter
        val site = adp.currentList[pos]

        val isSocial = site.isSocialType
        val social = site.bloggerUrl

        if (!isSocial || social == null || social.isEmpty()) {
            (adp.eventBus.value as WebFragmentModel).sendHomeEvent(
                UrlAction.Site(site.site)
            )
        } else {
            SocialLinkRouter.openSocialLink(adp.context, social)
        }
    }
}
