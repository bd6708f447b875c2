/*
 * Mode 0 sets the player speed from a Float param on a VidmaVideoActivity; any other mode opens an
 * app named by the String param from a LinkActivity and stores "share" as last_download_way.
 */
package app.player

import app.base.BaseActivity
import app.functions.ArgFunction1
import app.media3.AppLauncher
import app.util3.AppPrefs
import free.video.downloader.converter.music.player.VidmaVideoActivity
import free.video.downloader.converter.music.view.activity.LinkActivity

internal class SpeedOrShareHandler(private val target: BaseActivity, private val mode: Int) : ArgFunction1<Any?,Unit> {
    override fun invoke(param: Any?) {
        when (mode) {
            0 -> (target as VidmaVideoActivity).binding.videoView.setSpeed(param as Float)
            else -> {
                AppLauncher.openAppByName(target as LinkActivity, param as String)
                AppPrefs.putString("last_download_way", "share")
            }
        }
    }
}
