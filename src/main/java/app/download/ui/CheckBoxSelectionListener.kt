/*
 * Reacts to an item checkbox toggle: stores the checked state on the bound task, tells the adapter
 * callback the selection changed, and switches the row background between overlay and default.
 */
package app.download.ui

import app.databinding.DownloadItemBinding2
import com.zalsabex.android.base.view.checkbox.CustomCheckBox
import free.video.downloader.converter.music.R

class CheckBoxSelectionListener(
    private val holder: DownloadItemBinding2,
    private val adapter: DownloadingAdapter
) : (CustomCheckBox, Boolean) -> Unit {

    override fun invoke(p1: CustomCheckBox, p2: Boolean) {
        val isChecked = p2
        holder.task?.isSelected = isChecked
        adapter.callback?.onSelectionChanged()
        holder.root.setBackgroundResource(if (isChecked) R.drawable.bg_result_overlay else R.color.mtrl_theme_auto_color_item_background)
    }

}
