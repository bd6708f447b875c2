package app.ui.callbacks

import android.view.View
import free.video.downloader.converter.music.view.activity.LinkActivity
import free.video.downloader.converter.music.web.ui.WebFragment

/** Shared boolean callback; [id] selects how [target] reacts to the value. */
public class ToggleHandler(public val target: Any, public val id: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (id) {
            0 -> {
                (target as LinkActivity).showGuide(value as Boolean)
            }
            else -> {
                val fragment = target as WebFragment
                // value must be a non-null Boolean, or the cast throws.
                val show = value as Boolean
                val hidden = fragment.viewModel.isHomeShowing.value == true
                // Shown only when asked to and the home page isn't showing; a null
                // home flag counts as not showing.
                fragment.binding?.bannerContainer?.visibility =
                    if (show && !hidden) View.VISIBLE else View.GONE
            }
        }
    }
}
