/*
 * Shows one row per list of ParseInfo variants. Each row displays the selected variant, or the
 * first one, together with a status icon taken from the downloader's merge status. A row also
 * holds a nested ItemsAdapter listing every variant's quality and a download button handled by
 * DownloadClickAction. The static updateStatusIcon is shared with ItemRefreshAction, so the icon
 * follows the same rules when a row switches variant.
 */
package app.download.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.base.SelectableAdapter
import app.databinding.ListItemBinding
import app.databinding.ItemMultiListResolutionBinding
import app.downloader.parse.ParseInfo
import app.download2.ResultListFragment
import com.synerix.android.downloader.NovaDownloader
import ui.setSafeClickListener

class TaskListAdapter(val dialog: ResultListFragment) : SelectableAdapter<List<ParseInfo>>() {

    override fun onBindItem(b: ViewDataBinding, item: Any, position: Int) {
        b as ListItemBinding
        item as List<ParseInfo>
        // An empty group returns early and leaves the recycled row showing its previous bindings.
        if (item.isEmpty()) return
        // Falls back to the first variant when none is selected; for example, a group of three
        // with no selection shows index 0.
        var first = item.firstOrNull { it.isSelected }
        if (first == null) {
            first = item.first()
        }
        b.item = first
        updateStatusIcon(first!!, b)
        val rv = b.recyclerList
        // A new nested adapter is built on each bind, so its list and click hook always match this
        // group.
        val adapter = ItemsAdapter(item)
        adapter.onItemClick = ItemRefreshAction(b, this)
        rv.adapter = adapter
        val imageDown = b.imageThumb
        imageDown.setSafeClickListener(DownloadClickAction(item, this))
    }

    override fun onCreateBinding(parent: ViewGroup): ViewDataBinding {
        return DataBindingUtil.inflate<ListItemBinding>(LayoutInflater.from(parent.context), R.layout.item_download_list_multi, parent, false)
    }

    companion object {

        /**
         * Looks up the latest downloader data by source URL. A missing entry gives a null ordinal,
         * which matches no listed case and falls to the default branch.
         */
        fun updateStatusIcon(parseInfo: ParseInfo, b: ListItemBinding) {
            val status =
                NovaDownloader.updateAllData.value
                    ?.find { it.sourceUrl == parseInfo.sourceUrl }?.mergeStatus
            // branches keyed by the ordinal of the merge status
            when (status?.ordinal) {
                // Ordinals 4, 5 and 2 hide the button while keeping its layout space.
                4, 5, 2 -> {
                    b.imageThumb.visibility = View.INVISIBLE
                }
                9 -> {
                    b.imageThumb.visibility = View.VISIBLE
                    val context = b.root.context
                    // The dark done icon is used only when the stored theme equals
                    // AppThemeMaterial; a missing key defaults to the light theme.
                    if (context.getSharedPreferences("base_sp", Context.MODE_PRIVATE)
                            .getInt("theme", R.style.AppThemeMaterial_Light) == R.style.AppThemeMaterial
                    ) {
                        b.imageThumb.setImageResource(R.drawable.ic_download_done_dark)
                    } else {
                        b.imageThumb.setImageResource(R.drawable.ic_download_done_light)
                    }
                    // Clears the background that the default branch sets, because row views are
                    // recycled.
                    b.imageThumb.setBackgroundResource(0)
                }
                else -> {
                    b.imageThumb.visibility = View.VISIBLE
                    b.imageThumb.setImageResource(R.drawable.ic_video_done)
                    b.imageThumb.setBackgroundResource(R.drawable.shape_quality)
                }
            }
        }
    }

    inner class ItemsAdapter(val items: List<ParseInfo>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Holds an ItemRefreshAction bound to the outer row, so a chosen variant can redraw that
         * row.
         */
        var onItemClick: ItemRefreshAction? = null

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as ItemViewHolder
            val item = items[position]
            holder.binding.textView0.text = item.quality
            // The selected flag lets the quality label show as highlighted.
            holder.binding.textView0.isSelected = item.isSelected
            holder.binding.textView0.setOnClickListener(
                DownloadDialog(
                    this@ItemsAdapter,
                    holder.binding,
                    item
                )
            )
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val b = DataBindingUtil.inflate<ItemMultiListResolutionBinding>(LayoutInflater.from(parent.context), R.layout.item_multi_list_resolution, parent, false)
            return ItemViewHolder(b)
        }
    }

    inner class ItemViewHolder(val binding: ItemMultiListResolutionBinding) :
        RecyclerView.ViewHolder(binding.root)
}
