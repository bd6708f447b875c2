/*
 * Holds the RecyclerListBinding for one page of StatusSectionAdapter.
 */
package app.link

import androidx.recyclerview.widget.RecyclerView
import app.databinding.RecyclerListBinding

class StatusSectionViewHolder(val binding: RecyclerListBinding) : RecyclerView.ViewHolder(binding.root)
