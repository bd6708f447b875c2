package app.player.bridge

import android.content.Context
import free.video.downloader.converter.music.player.gesture.GestureControlVideoView
import providers.InstanceProvider
import services.ManagerModule
import services.ServiceClient

/**
 * target must be a ManagerModule for provide and a GestureControlVideoView for seekTo, so the
 * no-arg form fails both.
 */
class VideoSeekListener(var target: Any?) : InstanceProvider {

    constructor() : this(null)

    override fun provide(): Any {
        val context = (target as ManagerModule).contextHolder.value as Context
        return ServiceClient(context)
    }

    fun seekTo(position: Double, seekOnStart: Boolean) {
        (target as GestureControlVideoView).gestureController?.let {
            // toInt truncates toward zero, so 1500.9 seeks to 1500.
            it.seekTo(position.toInt(), seekOnStart)
        }

    }

}
