/*
 * Passes the prepared event on to the view's prepared listener when one is set.
 */
package app.player.bridge

import free.video.downloader.converter.music.player.VideoPlayer
import free.video.downloader.converter.music.player.gesture.GestureControlVideoView

class PlayerListenerBridge(val mView: GestureControlVideoView) : VideoPlayer.OnPreparedListener {
    override fun onPrepared(changed: VideoPlayer) {
        mView.onPreparedListener?.let { it.onPrepared(changed) }
        // Runs even with no listener, so gestures always turn on once the player is prepared.
        mView.gestureEnabled = true
    }
}
