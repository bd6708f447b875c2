/*
 * Running it moves the LinkActivity pager to item 1, the second page, the same as
 * ShowSecondTabRunnable.
 */
package app.ui.callbacks

import android.view.View
import free.video.downloader.converter.music.view.activity.LinkActivity

public class ShowSecondTabRunnableAlt(public val view: View, public val activity: LinkActivity) : Runnable {

    override fun run() {
        activity.dataBinding.pager.currentItem = 1
    }
}
