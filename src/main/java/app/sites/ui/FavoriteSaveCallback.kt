/*
 * Applies the edits from a favorite row's edit dialog when it is confirmed. The title and url
 * fields are copied into the holder's bean, the bean is updated in the database, and the adapter's
 * list is rebuilt from a fresh query. Cancel does nothing.
 */
package app.sites.ui

import android.view.View
import android.widget.EditText
import dialog.DialogCallback
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.model.NovaDatabase

class FavoriteSaveCallback(val holder: FavoriteViewHolder, val view: View) : DialogCallback {
    override fun onConfirm() {
        val realView = view
        val holder = holder
        holder.favorite?.title = realView.findViewById<EditText>(R.id.edit_text_title).text
            .toString()
        holder.favorite?.url = realView.findViewById<EditText>(R.id.edit_text_url).text.toString()
        val adapter = holder.adapter
        // Throws if the holder has no bean bound; the field writes above are silently skipped in
        // that case.
        val favoriteBean = holder.favorite!!
        // store the edited favorite, then reload the whole list
        NovaDatabase.DatabaseProvider.getDatabase(App.instance!!)?.getFavoriteSiteDao()?.update(favoriteBean)
        val all = NovaDatabase.DatabaseProvider.getDatabase(App.instance!!)?.getFavoriteSiteDao()?.getAll()
        adapter.items.clear()
        if (all != null) {
            adapter.items.addAll(all)
        }
        adapter.notifyDataSetChanged()
    }

    override fun onCancel() {
    }
}
