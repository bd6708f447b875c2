/*
 * Holds either card binding; StatusListAdapter checks its concrete type when binding.
 */
package app.link

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class StatusViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
