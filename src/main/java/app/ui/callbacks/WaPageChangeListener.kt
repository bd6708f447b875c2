/*
 * Keeps WaActivity's tabs in step with swipes by handing every newly selected pager position to
 * selectTab.
 */
package app.ui.callbacks

import androidx.viewpager2.widget.ViewPager2
import free.video.downloader.converter.music.view.activity.WaActivity

public class WaPageChangeListener(public val activity: WaActivity) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        activity.selectTab(position)
    }
}
