/*
 * Holds one favorite row and its bound FavoriteBean. A row tap passes the bean to the adapter's
 * listener, and the more icon goes to ViewClickHandler with code 2.
 */
package app.sites.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.player.ViewClickHandler
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.data.FavoriteBean

class FavoriteViewHolder(itemView: View, val adapter: FavoriteAdapter)
    : RecyclerView.ViewHolder(itemView)  {
    val gap = 8
    var favorite: FavoriteBean? = null
    init {
        // Taps made before a bean is bound do nothing.
        itemView.setOnClickListener { favorite?.let { adapter.listener?.onItemClick(it) } }
        itemView.findViewById<View>(R.id.image_view_more).setOnClickListener(
            ViewClickHandler(
                this, 2
            )
        )
    }
}
