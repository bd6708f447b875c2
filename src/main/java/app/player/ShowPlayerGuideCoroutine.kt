/*
 * Shows the first-run player guide once, tracked by a boolean in the "common_sp" preferences. If
 * reading the flag throws, the function returns early and dataLoaded is left unchanged. On the
 * first run it shows the controls, saves the flag, and inflates the guide stub with an inflate
 * listener if no guide binding exists yet. It then makes the stub visible and pauses playback. Any
 * later exception is swallowed, and dataLoaded is set only when the block finishes.
 */
package app.player

import android.content.Context
import android.view.View
import androidx.core.content.edit
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.player.VidmaVideoActivity

fun showPlayerGuide(activity: VidmaVideoActivity) {
    // A null App.instance yields false, so the guide is treated as not yet shown.
    val hasShown = try {
        App.instance?.getSharedPreferences(
            "common_sp",
            Context.MODE_PRIVATE
        )?.getBoolean("show_player_guide", false) ?: false
    } catch (t: Throwable) {
        return
    }
    try {
        if (!hasShown) {
            activity.hideLoadingView()
            activity.setControlsVisible(true)

            // The flag is saved before the guide is inflated, so a failure further on still counts
            // as shown.
            App.instance?.getSharedPreferences(
                "common_sp",
                Context.MODE_PRIVATE
            )
                ?.edit {
                    putBoolean("show_player_guide", true)
                }
            activity.guideShown = true
            // When a guide binding already exists, inflation, the visibility change and the pause
            // are all skipped.
            if (activity.binding.innerBinding.binding == null) {
                val listener = ActivityInflateListener(activity)
                val viewStub = activity.binding.innerBinding.viewStub
                if (viewStub != null) {
                    // The listener is registered before inflate() so it receives the inflate
                    // callback.
                    activity.binding.innerBinding.setOnInflateListener(listener)
                    viewStub.inflate()
                }
                activity.binding.innerBinding.viewStub?.visibility = View.VISIBLE
                activity.setControlsVisible(true)
                VidmaVideoActivity.pausePlayback(activity)
            }
        }
        // This line runs on every path that gets here without an exception, whether or not the
        // guide was shown.
        activity.dataLoaded = true
    } catch (e: Throwable) {
        // Failures while showing the guide are ignored
    }

}
