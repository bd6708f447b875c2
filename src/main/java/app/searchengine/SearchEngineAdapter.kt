/*
 * Shows the shared search engine list as RecyclerView rows, choosing each row's background and
 * icon from its bean's isSelected flag. Rows bind straight from the list that SearchEngines
 * returns, so selection state lives in the beans and not in the adapter. Tapping a row hands its
 * bean and this adapter to SearchEngineClickListener, which changes the flags and asks the adapter
 * to rebind only the rows that changed.
 */
package app.searchengine

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui.setSafeClickListener
import free.video.downloader.converter.music.R

class SearchEngineAdapter : RecyclerView.Adapter<SearchEngineAdapter.ViewHolder>() {

    /**
     * The list is fetched lazily, on the first count or bind. It is the same list object that
     * SearchEngines holds, so flag changes made here show wherever that list is read.
     */
    val engines = lazy { SearchEngines.getEngines() }

    override fun getItemCount(): Int {
        return engines.value.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.apply {
            val item = engines.value[position]
            val isSelected = item.isSelected
            container.setBackgroundResource(
                if (isSelected) {
                    R.drawable.download_option_bg_selected
                } else {
                    R.drawable.download_option_bg_unselected
                }
            )
            icon.setImageResource(
                if (isSelected) {
                    R.drawable.ic_check_circle_24dp
                } else {
                    R.drawable.ic_circle_24dp
                }
            )
            label.setText(item.label)
            // A new listener is built on every bind, so a recycled row always carries the bean at
            // its current position.
            itemView.setSafeClickListener(SearchEngineClickListener(item, this@SearchEngineAdapter))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.search_engine_item, parent, false)
        )
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: AppCompatImageView = itemView.findViewById(R.id.check_item_icon)
        val label: AppCompatTextView = itemView.findViewById(R.id.check_item_label)
        val container: ConstraintLayout = itemView.findViewById(R.id.fetch_engine_item_container)
    }
}
