/*
 * Reacts to player errors inside VidmaVideoActivity. When the recycleFactory flag is set and the
 * code is in a fixed list, it logs an event, cancels both stored jobs and releases the player.
 * Unless the matching download task is stopped or failed, it then relaunches resetVideoSource and
 * returns true. Any other error sets autoRotate. After an earlier successful play, the player is
 * released. Before any success, the UI is reset and a failure event is logged. These paths return
 * false.
 */
package free.video.downloader.converter.music.player

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.synerix.android.downloader.NovaDownloader
import app.download.db.MergeStatus
import free.video.downloader.converter.music.player.gesture.GestureControlVideoView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2
import app.util3.EventAgent
import app.util3.UrlClassifier

internal class PlayerErrorListener(
    private val activity: VidmaVideoActivity,
    private val videoView: GestureControlVideoView
) : VideoPlayer.OnErrorListener {
    override fun onError(player: VideoPlayer?, what: Int, extra: Int): Boolean {
        Logger2.tag("Player::")
        Logger2.error { "Error type: what=$what, extra=$extra" }
        val isCachingVideo = activity.recycleFactory
        // Only these exact codes take the reset path; any other code, or the flag being unset,
        // falls through to the failure handling below.
        if (isCachingVideo && listOf(
                1003,
                2000,
                2005,
                2008,
                3001,
                3002,
                3003,
                3004,
                4001
            ).contains(what)
        ) {
            Logger2.debug { "reset source" }
            EventAgent.logEventWithBuilder("play_caching_buffering") {
                putString("site", UrlClassifier.extractHost(activity.mediaInfo?.artist))
            }
            // The job launched by an earlier reset is cancelled before the release, so it cannot
            // keep working on the player being torn down.
            activity.recyclePool?.cancel(null)
            activity.selectedIds?.cancel(null)
            activity.releasePlayer()
            activity.mediaInfo?.let { mediaInfo ->
                val oldTaskId = mediaInfo.durationMs
                val task = NovaDownloader.getAllTaskList().find {
                    it.taskId == oldTaskId
                }
                // For a stopped or failed task the source is not reset and the player stays
                // released, yet true is still returned.
                if (task != null && (task.getStatus() == MergeStatus.STATE_STOP || task.getStatus() == MergeStatus.STATE_FAIL)) {
                    Logger2.warn { "download is pause" }
                    return true
                }
            }
            // The job is kept in selectedIds so that a later error, or PreparedListener, can
            // cancel it.
            activity.selectedIds = activity.lifecycleScope.launch(Dispatchers.Main) {
                activity.resetVideoSource()
            }
            return true
        }
        activity.autoRotate = true
        if (activity.binding.videoView.hasPlaySuccess) {
            activity.releasePlayer()
            // recycleLock limits the partial-exception event to the first time this happens; both
            // this branch and the later code return false.
            if (!activity.recycleLock) {
                EventAgent.logMessageWithPrefix("a1_11_player_partially_exception")
                activity.recycleLock = true
                return false
            }
        } else {
            // No successful play yet, so the play state is cleared and the loading view hidden
            // before the failure is reported.
            activity.updatePlayState(false)
            activity.hideLoadingView()
            // The event name depends on whether the file is still downloading.
            val eventIndex = if (videoView.downloading) {
                "play_caching_fail"
            } else {
                "a1_11_player_fail"
            }
            EventAgent.logEventWithBundle(Bundle().apply {
                putString("type", "what:$what")
                putString("mode", "extra:$extra")
                putString("site", UrlClassifier.extractHost(activity.mediaInfo?.artist))
                putString("from", activity.mediaInfo?.genre ?: "")
                // isLink is "true" only when the mediaInfo's mimeType is non-null and non-empty.
                putString("isLink", if (!activity.mediaInfo?.mimeType.isNullOrEmpty()) "true" else "false")
            }, eventIndex)
            // Facebook URLs also get a second event carrying the full artist value rather than
            // just its host.
            if (UrlClassifier.isFacebookUrl(activity.mediaInfo?.artist)) {
                EventAgent.logEventWithBundle(Bundle().apply {
                    putString("site", activity.mediaInfo?.artist)
                    putString("from", activity.mediaInfo?.genre ?: "")
                }, "facebook_video_error")
            }
        }
        return false
    }
}
