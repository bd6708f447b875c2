/*
 * Handles player errors for VideoPlayerView2 in one of three ways. If the view has no exoPlayer
 * yet, it stores the codes in errorCode and extraCode and posts a RunnableDispatcher2 to the view.
 * If an exoPlayer exists and no playbackErrorListener takes the error, a view that has played once
 * re-posts pendingRunnable after 500 ms. A view that has not played but is attached to a window
 * shows a dialog instead. Every path returns true, so the error always counts as handled.
 */
package free.video.downloader.converter.music.player

import android.app.AlertDialog
import logging.Logger2
import app.player.DialogConfirmListener
import androidx.media3.common.PlaybackException
import app.player.RunnableDispatcher2

internal class ErrorDialogListener(private val player:
        VideoPlayerView2) : VideoPlayer.OnErrorListener {

    override fun onError(player: VideoPlayer?, what: Int, extra: Int): Boolean {
        Logger2.tag("Player::")
        Logger2.error { "Error type: what=$what, extra=$extra" }
        // The runnable is read before any state changes, so the same instance is removed and
        // re-posted below.
        val localTAG = this.player.pendingRunnable
        this.player.currentState = -1
        this.player.targetState = -1
        this.player.isAutoPlayResumePending = true

        if (this.player.exoPlayer != null) {
            // Codes stored by an earlier call win over this call's arguments; with errorCode 1002
            // saved and what=7 here, 1002 is reported.
            val errorCode = this.player.errorCode ?: what
            val extraCode = this.player.extraCode ?: extra
            val errorListener = this.player.playbackErrorListener
            if ((errorListener == null) || (!errorListener.onError(
                    this.player.exoPlayer,
                    errorCode,
                    extraCode
                ))
            ) {
                if (this.player.hasPlaySuccess) {
                    // Removing it first keeps one pending copy, so errors that come quickly one
                    // after another do not pile up delayed runs.
                    this.player.removeCallbacks(localTAG)
                    this.player.postDelayed(
                        localTAG,
                        500L
                    )
                    this.player.isSeekInProgress = true
                    return true
                }
                // A non-null windowToken means the view is attached to a window, which the dialog
                // needs.
                if (this.player.windowToken != null) {
                    val onErrorCode = this.player.errorCode ?: what

                    // Code 200 gets fixed text; any other code is shown by its media3
                    // PlaybackException name.
                    val messageId = if (onErrorCode == 200) {
                        "invalid progressive playback"
                    } else {
                        PlaybackException.getErrorCodeName(onErrorCode)
                    }

                    return try {
                        AlertDialog.Builder(this.player.getContext())
                            .setMessage(messageId)
                            .setPositiveButton("error", DialogConfirmListener(this.player))
                            .setCancelable(false)
                            .show()

                        true
                    } catch (ex: Exception) {
                        ex.printStackTrace()

                        true
                    }
                }
            }

            return true
        }
        // The codes are kept for the call that the posted dispatcher leads to, where the check at
        // the top uses them.
        this.player.errorCode = what
        this.player.extraCode = extra
        this.player.post(
            RunnableDispatcher2(
                0,
                this.player,
                player
            )
        )

        return true
    }
}
