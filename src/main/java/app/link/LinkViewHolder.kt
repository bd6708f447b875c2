/*
 * Holds either row binding, and LinkAdapter checks the binding's class to choose how to bind the
 * row.
 */
package app.link

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class LinkViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
