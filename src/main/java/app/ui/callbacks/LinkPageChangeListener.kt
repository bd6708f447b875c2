/*
 * Tells LinkActivity whether the pager is on its first page: true for position 0 and false for
 * every other position.
 */
package app.ui.callbacks

import androidx.viewpager2.widget.ViewPager2
import free.video.downloader.converter.music.view.activity.LinkActivity

public class LinkPageChangeListener(public val activity: LinkActivity) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        if (position == 0) {
            activity.setPagerPosition(true)
            return
        }
        activity.setPagerPosition(false)
    }
}
