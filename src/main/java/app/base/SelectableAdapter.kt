package app.base

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * List adapter whose rows are data-binding layouts; subclasses create and fill a row's binding.
 * Selection is kept on the items themselves.
 */
abstract class SelectableAdapter<T : Any> : RecyclerView.Adapter<SelectableAdapter.BindingHolder>() {

    class BindingHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    var items: List<T> = ArrayList()

    abstract fun onCreateBinding(parent: ViewGroup): ViewDataBinding

    abstract fun onBindItem(b: ViewDataBinding, item: Any, position: Int)

    /**
     * Shows a copy of [list], so later changes to the caller's list do not reach the rows.
     */
    fun setDataList(list: List<T>) {
        items = ArrayList(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder =
        BindingHolder(onCreateBinding(parent))

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        onBindItem(holder.binding, items[position], position)
        holder.binding.executePendingBindings()
    }
}
