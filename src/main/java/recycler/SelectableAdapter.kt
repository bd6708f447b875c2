package recycler

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * List adapter of items of type [T], each shown in a binding of type [B]; subclasses create and
 * fill the bindings. Selection is kept on the items.
 */
abstract class SelectableAdapter<B : ViewDataBinding, T : Any> :
    RecyclerView.Adapter<SelectableAdapter.Holder<B>>() {

    class Holder<B : ViewDataBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)

    var items: List<T> = ArrayList()
        private set

    abstract fun createViewHolder(parent: ViewGroup): B

    abstract fun bindViewHolder(binding: B, item: T, position: Int)

    /**
     * Shows a copy of [list] in place of the current items.
     */
    open fun replaceItems(list: List<T>) {
        items = ArrayList(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder<B> =
        Holder(createViewHolder(parent))

    override fun onBindViewHolder(holder: Holder<B>, position: Int) {
        bindViewHolder(holder.binding, items[position], position)
        holder.binding.executePendingBindings()
    }
}
