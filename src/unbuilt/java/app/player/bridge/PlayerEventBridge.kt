/*
 * Forwards a player's completion event to the view's completion listener, doing nothing when that
 * listener is null.
 */
package app.player.bridge

import free.video.downloader.converter.music.player.VideoPlayer
import free.video.downloader.converter.music.player.gesture.GestureControlVideoView

class PlayerEventBridge(val mView: GestureControlVideoView) : VideoPlayer.OnCompletionListener {
    override fun onCompletion(changed: VideoPlayer) {
        mView.onCompletionListener?.let { it.onCompletion(changed) }
    }
}
