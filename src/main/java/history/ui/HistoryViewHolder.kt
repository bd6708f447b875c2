/*
 * Holds one history row and the entry bound to it; the row's click goes through ClickRouter, which
 * receives this holder.
 */
package history.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.db.history.WebHistoryBean
import app.player.ClickRouter
import free.video.downloader.converter.music.history.HistoryActivity.HistoryClickListener

class HistoryViewHolder(
    view: View,
    listener: HistoryClickListener
) : RecyclerView.ViewHolder(view) {
    var item: WebHistoryBean? = null
    /**
     * This assignment requires HistoryClickListener to be an ItemClickListener.
     */
    val listener: ItemClickListener = listener

    init {
        view.setOnClickListener(ClickRouter(this, 4))
    }
}
