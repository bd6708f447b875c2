/*
 * Runs one of two deferred actions picked by kind: 0 restarts playback on a VideoPlayerView2, and
 * any other value marks a fragment transition effect as done for its operation.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.player

import android.util.Log
import free.video.downloader.converter.music.player.VideoPlayer
import free.video.downloader.converter.music.player.VideoPlayerView2

class RunnableDispatcher2(private val kind: Int, private val target: Any, private val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val view = target as VideoPlayerView2
                val player = argument as VideoPlayer?
                VideoPlayerView2.aspectRatioModes
                // The old player is released before the listener hears of it, and the video is
                // then reopened with the same mediaOptions.
                view.release(true)
                val listener = view.bufferUpdateListener
                listener?.onInfo(player)
                view.openVideo(view.mediaOptions)
            }
            else -> {
                val operation = target as androidx.fragment.app.SpecialEffectsController.Operation
                val effect = argument as androidx.fragment.app.SpecialEffectsController.Effect
                // Level 2 is Log.VERBOSE, matching the Log.v call below.
                if (androidx.fragment.app.FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "Transition for operation " + operation + " has completed")
                }
                operation.completeEffect(effect)
            }
        }
    }
}
