/*
 * Shows one row of recommended sites, each with an icon from RecommendViewHolder's table and a
 * name, and reports taps to listener.onSiteSelected. Icon size depends on the screen dimensions
 * and maxIconSize. Each cell's width is totalWidth divided evenly by the item count at the moment
 * the holder is created.
 */
package app.sites.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.DataBindingUtil
import logging.AppLog
import app.databinding.ImageTitleBaseBinding
import display.DisplayUtils
import free.video.downloader.converter.music.data.RecommendSiteBean
import free.video.downloader.converter.music.view.view.HomepageView
import logging.Logger2
import billing.core.LazyLogMessage
import kotlin.math.min
import free.video.downloader.converter.music.R

class RecommendAdapter(
    val context: Context,
    val totalWidth: Int,
    val maxIconSize: Int,
) : RecyclerView.Adapter<RecommendViewHolder>() {

    /**
     * Its size when holders are created sets the cell width, so holders made before the count
     * changes keep the old width.
     */
    val items = ArrayList<RecommendSiteBean>()
    var listener: HomepageView.OnSiteSelectedListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendViewHolder {
        val binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.item_home_recommend_site_v2,
            parent,
            false,
            null,
        ) as ImageTitleBaseBinding

        binding.imageView.apply {
            val screenHeight = DisplayUtils.getScreenHeight(this@RecommendAdapter.context)
            val screenWidth = DisplayUtils.getScreenWidth(this@RecommendAdapter.context)
            AppLog.log(
                "RecommendEntranceSiteAdapter",
                "screenWidth: $screenWidth screenHeight $screenHeight",
            )
            // Small screens get a 36dp icon, capped by the requested size
            if (screenWidth < 520 && screenHeight < 960) {
                var adapted = DisplayUtils.dpToPx(this@RecommendAdapter.context, 36f)
                if (maxIconSize > 0) {
                    adapted = min(adapted, maxIconSize)
                }
                layoutParams.width = adapted
                layoutParams.height = adapted
            } else if (maxIconSize > 0) {
                layoutParams.width = maxIconSize
                layoutParams.height = maxIconSize
                Logger2.log(LazyLogMessage(this@RecommendAdapter, 1))
            }
        }
        binding.root.apply {
            // For example, a totalWidth of 1000 with 4 items gives cells 250 wide, with integer
            // division dropping any remainder.
            layoutParams.width = totalWidth / items.size
        }
        return RecommendViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecommendViewHolder, position: Int) {

        items.getOrNull(position)?.let {
            val binding = holder.binding
            binding.imageView.run {
                val defaultImage = R.mipmap.ic_site_vimeo
                // URLs missing from the table fall back to one fixed default mipmap.
                val iconRes = RecommendViewHolder.Companion.iconByUrl[it.url] ?: defaultImage
                setImageResource(iconRes)
            }
            binding.titleView.text = it.name

        }
        // The listener is read at click time, so setting it after binding still works. A position
        // with no item gives a click that does nothing.
        holder.itemView.setOnClickListener(items.getOrNull(position).let { site -> android.view.View.OnClickListener { site?.let { listener?.onSiteSelected(it) } } })
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
