/*
 * Suspends on the activity's playVideoFromShare with a null argument and returns its result.
 */
package app.player

import free.video.downloader.converter.music.player.VidmaVideoActivity

internal class PlayVideoFromShareContinuation(private val activity: VidmaVideoActivity) {
    suspend fun run(): Any? {
        return activity.playVideoFromShare(null)
    }
}
