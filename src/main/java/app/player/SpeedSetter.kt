/*
 * Applies a Float param as the video view's playback speed; a non-Float param throws
 * ClassCastException.
 */
package app.player

import app.functions.ArgFunction1
import free.video.downloader.converter.music.player.VidmaVideoActivity

internal class SpeedSetter(private val activity: VidmaVideoActivity) : ArgFunction1<Any?,Unit> {
    override fun invoke(param: Any?) {
        val p = param as Float
        activity.binding.videoView.setSpeed(p)
    }
}
