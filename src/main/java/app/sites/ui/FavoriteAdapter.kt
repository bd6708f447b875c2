/*
 * Shows saved favorite sites in a RecyclerView, one row_favorite row per FavoriteBean in items.
 * Each holder keeps its bean so that clicks and edits can reach it, and the holders call listener.
 */
package app.sites.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import callback.ItemClickListener
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.data.FavoriteBean

class FavoriteAdapter : RecyclerView.Adapter<FavoriteViewHolder>() {
    var listener: ItemClickListener? = null
    val items: ArrayList<FavoriteBean> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: FavoriteViewHolder, position: Int) {
        val favorite = items[position]
        holder.favorite = favorite

        val titleView: TextView = holder.itemView.findViewById(R.id.text_view_title)
        titleView.text = favorite.title

        val urlView: TextView = holder.itemView.findViewById(R.id.text_view_url)
        var url = favorite.url
        if (url.startsWith("file:///android_asset/")) {
            url = url.replace("file:///android_asset/", "")
        }
        urlView.text = url
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteViewHolder {
        val holder = View.inflate(parent.context, R.layout.row_favorite, null)
        return FavoriteViewHolder(holder, this)
    }
}
