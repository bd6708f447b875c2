/*
 * Handles a task row's checkbox: it copies the checked state onto the bound task, notifies the
 * adapter's selection listener, and highlights the row while it is checked.
 */
package app.sites.ui

import app.databinding.AbstractTaskItemBinding
import com.zalsabex.android.base.view.checkbox.CustomCheckBox
import free.video.downloader.converter.music.R

class CheckChangeListener(val binding: AbstractTaskItemBinding,
                          val adapter: TaskSelectAdapter)
    : (CustomCheckBox, Boolean) -> Unit {
    override fun invoke(buttonView: CustomCheckBox, isChecked: Boolean) {
        // A null task skips the state copy, but the listener is still notified.
        binding.task?.isSelected = isChecked
        adapter.listener?.onSelectionChanged()

        binding.rowBackground.setBackgroundResource(
            if (isChecked) {
                R.drawable.bg_selection
            } else {
                android.R.color.transparent
            }
        )
    }
}
