/*
 * Shows web history entries as rows with an icon, a title and a url. HistoryObserver fills the
 * shared items list and calls notifyDataSetChanged. Each created holder gets the click listener,
 * and binding stores the entry on the holder so a click can reach it.
 */
package history.ui

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.db.history.WebHistoryBean
import com.bumptech.glide.Glide
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.history.HistoryActivity.HistoryClickListener
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class HistoryAdapter(
    val context: Context,
    val listener: HistoryClickListener
) : RecyclerView.Adapter<HistoryViewHolder>() {
    /**
     * This mutable list is read by this adapter but written by HistoryObserver; null entries are
     * allowed and leave their row unbound.
     */
    val items: ArrayList<WebHistoryBean?>

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HistoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_history_list_item, parent, false)
        return HistoryViewHolder(view, listener)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(
        holder: HistoryViewHolder,
        position: Int
    ) {
        // A null entry returns early, so a recycled holder keeps the views and the item from its
        // previous binding.
        val item = items[position] ?: return
        holder.item = item

        if (!TextUtils.isEmpty(item.iconLocalPath)) {
            val context = holder.itemView.context
            // Loads the local icon file; the 4dp corner radius is converted with the system
            // display metrics, e.g. density 2.75 gives 11 px.
            Glide.with(context).load(item.iconLocalPath)
                .placeholder(R.drawable.ic_default_web_icon)
                .transform(RoundedCorners(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics).toInt()))
                .into(holder.itemView.findViewById<ImageView>(R.id.logo))
        } else {
            // Setting the default icon explicitly keeps a recycled row from showing another
            // entry's icon.
            holder.itemView.findViewById<ImageView>(R.id.logo)
                .setImageResource(R.drawable.ic_default_web_icon)
        }
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = item.title
        holder.itemView.findViewById<TextView>(R.id.tv_url).text = item.url
    }

    init {
        items = ArrayList<WebHistoryBean?>()
    }
}
