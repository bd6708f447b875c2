/*
 * Makes the tapped row the single selected language and records its code on the activity,
 * notifying only the rows whose selection flips.
 */
package app.ui.callbacks

import android.view.View
import free.video.downloader.converter.music.view.activity.SelectLanguageActivity

/** Marks the clicked language as the only selected one. */
public class LanguageItemClickHandler(
    public val holder: SelectLanguageActivity.LanguageAdapter.LanguageViewHolder,
    public val activity: SelectLanguageActivity,
    public val adapter: SelectLanguageActivity.LanguageAdapter
) : (View) -> Unit {

    override fun invoke(view: View) {
        val position = holder.bindingAdapterPosition
        // A negative position means the holder is no longer bound, so the tap is ignored. Tapping
        // row 2 while row 0 is selected notifies rows 0 and 2.
        if (position > -1) {
            activity.languages.forEachIndexed { index, item ->
                if (index == position) {
                    if (!item.selected) {
                        item.selected = true
                        adapter.notifyItemChanged(index, Unit)
                    }
                    activity.currentLanguage = item.code
                } else if (item.selected) {
                    item.selected = false
                    adapter.notifyItemChanged(index, Unit)
                }
            }
        }
    }
}
