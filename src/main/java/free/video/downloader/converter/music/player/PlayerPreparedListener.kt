/*
 * Runs when VideoPlayerView2's player is prepared. It updates the view's state and flags, notifies
 * readyListener, copies the video size from the player and applies any pending seekWhenPrepared.
 * It then decides whether to start. With a known size, it pushes size and aspect ratio to
 * renderView and starts only if the render view is ready or the surface size matches. With an
 * unknown size, it starts whenever targetState is 3.
 */
package free.video.downloader.converter.music.player

import logging.Logger2
internal class PlayerPreparedListener(private val player:
        VideoPlayerView2
) : VideoPlayer.OnPreparedListener {
    override fun onPrepared(player: VideoPlayer?) {
        System.currentTimeMillis()

        // The state moves to 2 and the seek and resume flags are cleared before any listener or
        // start call sees them.
        this.player.currentState = 2
        this.player.isPlaybackStarted = true
        this.player.isSeekInProgress = false
        this.player.isAutoPlayResumePending = false

        this.player.readyListener?.onPrepared(this.player.exoPlayer)

        // A null player gives 0 here, which sends control to the start-only branch at the end.
        this.player.videoWidth = player?.getVideoWidth() ?: 0
        this.player.videoHeight = player?.getVideoHeight() ?: 0

        val seekToPosition = this.player.seekWhenPrepared
        // A value of 0 means there is no pending seek.
        if (seekToPosition != 0) {
            this.player.seekTo(seekToPosition, false)
        }

        if (!(this.player.videoWidth == 0 || this.player.videoHeight == 0)
        ) {
            Logger2.tag("Player::")
            Logger2.debug {
                "video width: ${this.player.videoWidth}, height: ${this.player.videoHeight}"
            }

            val rt = this.player.renderView
            if (rt != null) {
                rt.setVideoSize(this.player.videoWidth, this.player.videoHeight)
                rt.setVideoSampleAspectRatio(this.player.videoSarNum, this.player.videoSarDen)

                // && binds tighter than ||: start is allowed when the render view is ready, or
                // when the surface size (unusedIndex, unusedCount) set by SurfaceListener equals
                // the video size, such as 1280x720 on both.
                if (rt.isReady()
                    || (this.player.unusedIndex == this.player.videoWidth)
                    && (this.player.unusedCount == this.player.videoHeight)
                ) {
                    if (this.player.targetState == 3) {
                        this.player.start()
                    } else if (!this.player.isPlaying()) {
                        // When the target is not 3 and nothing is playing, nothing starts; a
                        // pending seek or a position above 0 is only logged.
                        if ((seekToPosition != 0) || (this.player.getCurrentPosition() > 0)) {
                            Logger2.tag("Player::")
                            Logger2.debug {
                                "mSeekWhenPrepared ${this.player.seekWhenPrepared}"
                            }
                        }
                    }
                }
            }
        } else {
            // With no known video size, nothing is given to the render view and the only check is
            // the target state.
            if (this.player.targetState == 3) {
                this.player.start()
            }
        }
    }
}
