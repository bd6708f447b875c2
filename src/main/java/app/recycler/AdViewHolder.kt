package app.recycler

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/** The holder of a list's ad row; it shows the root of the ad's [binding]. */
class AdViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
