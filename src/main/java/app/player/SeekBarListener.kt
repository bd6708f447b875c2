/*
 * Turns seek bar drags into player seeks: each user-driven progress change seeks uncommitted and
 * reschedules control hiding, programmatic changes are ignored, and releasing the thumb commits at
 * the final progress.
 */
package app.player

import android.widget.SeekBar
import free.video.downloader.converter.music.player.VidmaVideoActivity

internal class SeekBarListener(
    private val activity: VidmaVideoActivity,
) : SeekBar.OnSeekBarChangeListener

{
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            activity.scheduleHideControls()
            activity.seekTo(progress, false)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        activity.seekTo(seekBar.progress, true)
    }
}
