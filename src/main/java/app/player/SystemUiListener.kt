/*
 * Reacts when the system bars come back: any visibility value without the fullscreen flag makes
 * the player activity react and re-lay its controls around the insets.
 */
package app.player

import android.view.View
import free.video.downloader.converter.music.player.VidmaVideoActivity

class SystemUiListener(private val activity: VidmaVideoActivity) :
    View.OnSystemUiVisibilityChangeListener {
    override fun onSystemUiVisibilityChange(visibility: Int) {
        if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            activity.onSystemUiShown()
            PlayerLayoutHelper.applyInsetsToControls(
                activity,
                activity.binding
            )
        }
    }
}
