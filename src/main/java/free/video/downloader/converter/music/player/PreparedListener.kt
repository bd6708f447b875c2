/*
 * Finishes preparation in VidmaVideoActivity. It stores the player, hides the loading view and
 * starts playback unless guideShown is set. It also launches the view model's download check with
 * the current duration and may post track normalization. A success event is logged once. Finally
 * it cancels the reset jobs that PlayerErrorListener may have started.
 */
package free.video.downloader.converter.music.player

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import logging.Logger2
import app.util3.EventAgent
import app.util3.UrlClassifier

internal class PreparedListener(
    private val activity: VidmaVideoActivity
) : VideoPlayer.OnPreparedListener {
    override fun onPrepared(player: VideoPlayer?) {
        Logger2.tag("Player::")
        Logger2.debug { "PreparedListener" }
        // A null player leaves the activity untouched.
        if (player == null) return
        activity.player = player
        activity.hideLoadingView()
        if (!activity.guideShown) {
            activity.startPlayback(tag = "prepare")
        }
        activity.playerViewModel.let { playerViewModel ->
            val videoView = activity.binding.videoView
            val duration = videoView.getDuration()
            playerViewModel.viewModelScope.launch {
                playerViewModel.hasDownload(videoView, duration)
            }
        }
        if (activity.showTimeInfo) {
            // Posted to the video view, so the track info is normalized after this callback
            // returns.
            activity.binding.videoView.post {
                activity.normalizeTrackInfo(player)
            }
        }
        // Clears the autoRotate flag that PlayerErrorListener sets on failure.
        activity.autoRotate = false
        // textTracks limits the success event to one per activity instance.
        if (!activity.textTracks) {
            EventAgent.logEventWithBundle(Bundle().apply {
                putString("type", UrlClassifier.extractHost(activity.mediaInfo?.artist))
            }, "a1_11_player_succ")
            activity.textTracks = true
        }
        // A successful prepare makes any pending source reset unneeded, so both jobs are
        // cancelled.
        activity.selectedIds?.cancel(null)
        activity.recyclePool?.cancel(null)
    }
}
