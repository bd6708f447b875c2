/*
 * Handles the menu for a saved favorite: deleting it from the database or editing it in a dialog.
 * The listener reaches the row through host.menuHandler.owner, so that owner must be a
 * FavoriteViewHolder when an item is chosen. Delete goes through the favorite-site DAO and then
 * rebuilds the adapter's list from a fresh query. Edit fills a dialog from the holder's favorite
 * and hands saving to FavoriteSaveCallback.
 */
package favorite.menu

import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.appcompat.view.menu.MenuBuilder
import app.sites.ui.FavoriteViewHolder
import app.sites.ui.FavoriteSaveCallback
import app.sites.ui.InputDismissListener
import app.click.ViewClickDispatcher
import app.metrics.MultiTaskRunnable
import dialog.MessageDialog
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.data.FavoriteBean
import free.video.downloader.converter.music.model.NovaDatabase

class FavoriteMenuListener(val host: FavoritesHolder) : MenuBuilder.Callback {

    override fun onMenuItemSelected(
        @NonNull menu: MenuBuilder,
        @NonNull item: MenuItem
    ): Boolean {
        // Without a menu handler the selection is reported as unhandled.
        val menuHandler = host.menuHandler ?: return false
        // Unchecked cast: an owner of any other type throws ClassCastException.
        val holder = menuHandler.owner as FavoriteViewHolder
        when (item.itemId) {

            R.id.menu_delete_favorite -> {
                val adapter = holder.adapter
                // Throws if no favorite is bound; the delete and the reload below both run
                // synchronously on the calling thread.
                val favorite = holder.favorite!!
                NovaDatabase.DatabaseProvider.getDatabase(App.instance!!)?.getFavoriteSiteDao()?.delete(favorite)
                // Reload the remaining favorites into the adapter
                val favorites: List<FavoriteBean>? =
                    NovaDatabase.DatabaseProvider.getDatabase(App.instance!!)?.getFavoriteSiteDao()?.getAll()
                // Items are cleared before the null check, so if the database or DAO is
                // unavailable the adapter ends up empty rather than stale.
                adapter.items.clear()
                if (favorites != null) {
                    adapter.items.addAll(favorites)
                }
                adapter.notifyDataSetChanged()
                return true
            }

            R.id.menu_edit_favorite -> {
                val editView: View = LayoutInflater.from(holder.itemView.context)
                    .inflate(R.layout.dialog_edit_favorite, null, false)
                val editTitle = editView.findViewById<EditText>(R.id.edit_text_title)
                val link: TextView = editView.findViewById<EditText>(R.id.edit_text_url)
                link.text = holder.favorite?.url
                editTitle.setText(holder.favorite?.title)
                // Posting queues the runnable on the view, so it runs only after this handler has
                // returned.
                editTitle.post(
                    MultiTaskRunnable(
                        2,
                        holder,
                        editTitle
                    )
                )
                val context = holder.itemView.context
                val saveCallback = FavoriteSaveCallback(holder, editView)
                val dialog = MessageDialog(context)
                dialog.titleText = context.getString(R.string.save)
                dialog.customView = editView
                dialog.leftText = context.getString(R.string.cancel)
                // Cancel gets no listener of its own; only the OK button saves, through
                // saveCallback wrapped in a ViewClickDispatcher.
                dialog.leftClickListener = null

                val rightClick = saveCallback
                val rightText = context.getString(R.string.ok)

                dialog.rightText = rightText
                dialog.rightClickListener =
                    ViewClickDispatcher(
                        rightClick,
                        3
                    )
                dialog.showSafely()
                // The dismiss listener is attached after the dialog is shown and gets the same
                // holder and title field.
                dialog.setOnDismissListener(
                    InputDismissListener(
                        holder,
                        editTitle
                    )
                )
                return true
            }
        }
        return false
    }

    override fun onMenuModeChange(@NonNull menu: MenuBuilder) {
    }

}
