/*
 * Waits before reloading a local video file, or restarts a local load when that file is missing.
 * If the file exists, it waits 2000 ms when the item has artwork and 500 ms otherwise. Then, only
 * in downloading mode, it reloads the video view from the player's current position.
 */
package app.player

import free.video.downloader.converter.music.player.VidmaVideoActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import java.io.File

class RetryPlayingVideo(
    private val activity: VidmaVideoActivity,
) {
    suspend fun retry() {
        // Returns quietly if there is no video item or it has no content URI.
        val contentUri = (activity.videoItem ?: return).contentUri ?: return
        try {
            if (File(contentUri.path!!).exists()) delay(
               if  (activity.videoItem?.artworkUri !=null) 2000 else 500
            )
            else {
                VidmaVideoActivity.loadLocalTaskVideo(activity)
                return
            }
            if (!activity.downloadingMode) {
                return
            }

            val currentPosition = activity.player?.getCurrentPosition() ?: 0L
            activity.binding.videoView.apply {
                setStartTimeMs(currentPosition)
                setVideoURI(contentUri)
            }

        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
}
