/*
 * Back press does nothing more when hideSettingPanel() returns true; otherwise it releases the
 * player with false and finishes the activity.
 */
package app.player

import app.backpress.BackCallback
import free.video.downloader.converter.music.player.VidmaVideoActivity

internal class BackPressCallback(
    private val activity: VidmaVideoActivity,
) : BackCallback(true)

{
    override fun handleBack() {
        if (!activity.hideSettingPanel()) {
            activity.releasePlayer(false)
            activity.finish()
        }
    }
}
