/*
 * Hosts two pages, each a RecyclerView. Page 0 lists viewModel.statusSource in the unsaved style,
 * and page 1 lists savedSource in the saved style.
 */
package app.link

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RecyclerListBinding
import app.ads.size.DensityUtils
import androidx.databinding.DataBindingUtil
import app.view.SpacingItemDecoration
import free.video.downloader.converter.music.R

class StatusSectionAdapter(private val viewModel: WhatsAppViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = 2

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            0
        } else {
            1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<RecyclerListBinding>(inflater, R.layout.item_wa_pager, parent, false)
        return StatusSectionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as StatusSectionViewHolder).binding
        val viewType = if (position == 0) 0 else 1
        binding.recyclerView.apply {
            val holder = if (viewType == 0) viewModel.statusSource else viewModel.savedSource
            // A fresh StatusListAdapter is set on every bind, so each bind reads the source's
            // current list.
            adapter = StatusListAdapter(viewType, holder, viewModel)

            val spacing = DensityUtils.dpToPx(4f)
            // Rebinding reuses the RecyclerView, so the spacing decoration is added only once;
            // adding it again would stack the 4 dp gaps. This return ends onBindViewHolder, so any
            // step placed after it would be skipped too.
            if (itemDecorationCount > 0) {
                return
            }
            addItemDecoration(SpacingItemDecoration(spacing, spacing))
        }
    }
}
