/*
 * Handles clicks for three screens with one class and picks the action by id: 0 closes a
 * LinkActivity, 1 bookmarks the web page shown in a MoreMenu, and any other id forwards the click
 * to a HomepageView2's home listener when one is set.
 */
package app.ui.callbacks

import android.os.Bundle
import android.view.View
import android.widget.Toast
import dialog.MoreMenu
import free.video.downloader.converter.music.data.FavoriteBean
import free.video.downloader.converter.music.model.NovaDatabase
import free.video.downloader.converter.music.view.activity.LinkActivity
import free.video.downloader.converter.music.view.view.HomepageView2
import app.toast.ToastUtils
import app.util3.EventAgent
import app.util3.UrlClassifier
import free.video.downloader.converter.music.R

/** Shared click listener; [id] selects the action performed on [target]. */
public class ActionClickListener(public val target: Any, public val id: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (id) {
            0 -> {
                (target as LinkActivity).finish()
            }
            1 -> {
                val menu = target as MoreMenu
                val fragment = menu.webFragment
                val url = fragment.binding?.webViewGroup?.url
                // Saves only when there is an attached context, a title and a URL; the context
                // check also keeps requireContext from throwing on a detached fragment.
                if (fragment.context != null && fragment.pageTitle != null && url != null) {
                    NovaDatabase.DatabaseProvider.getDatabase(fragment.requireContext())?.getFavoriteSiteDao()
                        ?.insert(FavoriteBean(fragment.pageTitle!!, url, System.currentTimeMillis()))
                    ToastUtils.show(Toast.makeText(fragment.activity, fragment.getString(R.string.bookmark_added), Toast.LENGTH_SHORT))
                }
                // Both events are logged even when nothing was saved, and the site name falls back
                // to NONE when the page has no URL.
                EventAgent.logEventWithFirstFlag("addBookmark_click", Bundle())
                val bundle = Bundle()
                bundle.putString(
                    "site",
                    fragment.binding?.webViewGroup?.url?.let { LinkActivity.LinkLauncher.getSiteName(it) } ?: "NONE"
                )
                EventAgent.logEventWithBundle(bundle, "a1_7_more_add_bookmark")
                // The popup closes in every case.
                menu.dismissPopup()
            }
            else -> {
                (target as HomepageView2).homeClickListener?.onClick(view)
            }
        }
    }
}
