package app.recycler

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import selection.SelectionListener

/**
 * Task list with an ad row on top: position 0 is the ad holder, item i sits at position i + 1 and
 * is bound with that adapter position. Selection is kept on the items; [callback] hears of changes.
 */
abstract class SelectableAdapter<T : Any> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class BindingHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    var items: List<T> = ArrayList()

    var callback: SelectionListener? = null

    abstract fun onCreateItem(parent: ViewGroup): ViewDataBinding

    abstract fun onCreateAdViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun onBindItem(binding: ViewDataBinding, item: Any, position: Int)

    /**
     * Shows a copy of [list]; null clears the rows. The elements must be of the adapter's item type.
     */
    @Suppress("UNCHECKED_CAST")
    open fun submitList(list: MutableList<*>?) {
        items = if (list == null) ArrayList() else ArrayList(list as List<T>)
        notifyDataSetChanged()
    }

    /** Drops the callback when the host screen is destroyed. */
    fun onDestroy() {
        callback = null
    }

    override fun getItemCount(): Int = items.size + 1

    override fun getItemViewType(position: Int): Int = if (position == 0) TYPE_AD else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_AD) onCreateAdViewHolder(parent) else BindingHolder(onCreateItem(parent))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BindingHolder) {
            onBindItem(holder.binding, items[position - 1], position)
            holder.binding.executePendingBindings()
        }
    }

    companion object {
        const val TYPE_AD = 0
        const val TYPE_ITEM = 1
    }
}
