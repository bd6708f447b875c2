/*
 * Supplies a one-row RecyclerView adapter that inflates a fixed empty-state banner layout and
 * binds nothing. HistoryObserver adds it to the history screen's ConcatAdapter when the history
 * list is empty, and removes it once entries arrive.
 */
package history.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import free.video.downloader.converter.music.R

class BannerAdapter(val context: Context) :
    RecyclerView.Adapter<BannerAdapter.BannerHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BannerHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_empty_banner, parent, false)
        return BannerHolder(view)
    }

    override fun onBindViewHolder(
        holder: BannerHolder,
        position: Int
    ) {
        // Static banner; nothing to bind.
    }

    /**
     * The holder adds no fields, since the banner layout needs no view lookups.
     */
    class BannerHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int {
        // A single banner row.
        return 1
    }
}
