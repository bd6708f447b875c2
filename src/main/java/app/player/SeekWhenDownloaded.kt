/*
 * Polls the downloading file every 500 ms. Once the file exceeds 200,000 bytes, it seeks the video
 * view to the given position on the main thread. Polling ends without a seek if the scope is
 * cancelled or downloading mode turns off.
 */
package app.player

import free.video.downloader.converter.music.player.VidmaVideoActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import java.io.File

class SeekWhenDownloaded(
    private val activity: VidmaVideoActivity,
    private val path: String,
    private val position: Int,
) {

    /**
     * An extension on CoroutineScope, so isActive reads the caller's scope.
     */
    suspend fun CoroutineScope.seekWhenReady() {
        while (isActive && activity.downloadingMode) {
            val file = File(path)
            if (file.exists() && file.length() > 200_000) {
                withContext(Dispatchers.Main) {
                    SeekApply(activity,position).seek()
                }
                break
            }
            delay(500)
        }
    }

    class SeekApply(
        private val activity: VidmaVideoActivity,
        private val position: Int,
    ) {
        fun seek() {
            val binding = activity.binding.videoView
            binding.seekTo(position, false)
        }
    }
}
