package app.player.bridge

import free.video.downloader.converter.music.player.gesture.GestureControlVideoView

/**
 * target must be a GestureControlVideoView for seekTo, so the no-arg form fails it.
 */
class VideoSeekListener(var target: Any?) {

    constructor() : this(null)

    fun seekTo(position: Double, seekOnStart: Boolean) {
        (target as GestureControlVideoView).gestureController?.let {
            // toInt truncates toward zero, so 1500.9 seeks to 1500.
            it.seekTo(position.toInt(), seekOnStart)
        }

    }

}
