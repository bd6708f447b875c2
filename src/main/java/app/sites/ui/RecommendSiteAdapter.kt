package app.sites.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageTitleBaseBinding
import free.video.downloader.converter.music.data.RecommendSiteBean
import free.video.downloader.converter.music.R

/**
 * Sites offered in the recommend sheet. The caller fills [items] and refreshes; a tap hands the
 * tapped site to [onSiteClick].
 */
class RecommendSiteAdapter(
    val context: Context,
    private val onSiteClick: (Any?) -> Any?,
) : RecyclerView.Adapter<RecommendSiteAdapter.SiteViewHolder>() {

    val items = ArrayList<RecommendSiteBean>()

    /** [site] is the bound item; a holder without one ignores taps. */
    class SiteViewHolder(
        val binding: ImageTitleBaseBinding,
        val onSiteClick: (Any?) -> Any?,
    ) : RecyclerView.ViewHolder(binding.root) {
        var site: RecommendSiteBean? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SiteViewHolder {
        // The same icon-and-title cell as the home page recommendations.
        val binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.item_home_recommend_site_v2,
            parent,
            false,
            null,
        ) as ImageTitleBaseBinding
        val holder = SiteViewHolder(binding, onSiteClick)
        holder.itemView.setOnClickListener { holder.site?.let { holder.onSiteClick.invoke(it) } }
        return holder
    }

    override fun onBindViewHolder(holder: SiteViewHolder, position: Int) {
        val site = items[position]
        holder.site = site
        // Only an exact url match picks an icon; other urls get the default image.
        holder.binding.imageView.setImageResource(RecommendViewHolder.iconByUrl[site.url] ?: R.mipmap.ic_site_vimeo)
        holder.binding.titleView.text = site.name
    }

    override fun getItemCount(): Int = items.size
}
