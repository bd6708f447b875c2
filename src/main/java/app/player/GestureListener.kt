/*
 * Maps player-view gestures to activity actions: setVolume seeks or toggles playback by horizontal
 * third, onDoubleTap flips control visibility, seekTo forwards drag seeks, and a long press while
 * playing holds 2x speed until onSingleTap restores the saved speed. setVolume, seekTo,
 * onDoubleTap and onLongPress first call hideSettingPanel and do nothing else when it returns
 * true.
 */
package app.player

import android.view.MotionEvent
import android.view.View
import logging.Logger2
import app.util3.lifecycleScope
import free.video.downloader.converter.music.player.VidmaVideoActivity
import free.video.downloader.converter.music.player.gesture.GestureControlVideoView
import kotlinx.coroutines.launch
import free.video.downloader.converter.music.R

internal class GestureListener(private val activity: VidmaVideoActivity, private val view: GestureControlVideoView) : app.player.bridge.GestureListener {
    override fun setVolume(x: Float) {
        if (!activity.hideSettingPanel()) {
            val width = activity.binding.videoView.width
            val regionWidth = width / 3
            // Example: width 900 gives regionWidth 300, so x 120 is region 0 (seek back), x 450
            // region 1 (toggle, hide controls) and x 899 region 2; x 900 gives region 3 and
            // matches no branch.
            val region = x.toInt() / regionWidth
            Logger2.setPrefix("Player::")
            Logger2.log(DoubleTapMessageSupplier(width, x, regionWidth, region))
            when (region) {
                0 -> { activity.seekBackward(true); return }
                1 -> { activity.togglePlayPause(); activity.setControlsVisible(false) }
                2 -> { activity.seekForward(true); return }
            }
        }
    }

    override fun onSingleTap() {
        // pendingFinish is set by the long-press ACTION_DOWN branch, so this tap ends that
        // speed-up with the speed saved in playbackSpeed and clears the toast.
        if (activity.pendingFinish) {
            activity.pendingFinish = false
            activity.binding.videoView.setSpeed(activity.playbackSpeed)
            view.gestureHelper?.let {
                if (it.binding.tvToast.visibility == View.VISIBLE) it.dismissDialog()
                it.hideToast()
            }
        }
    }

    /**
     * Returns the bottom edge of layoutBottom in pixels, not a playback position.
     */
    override fun getCurrentPosition(): Int = activity.binding.layoutBottom.bottom

    override fun seekTo(targetPosition: Int, committed: Boolean) {
        if (activity.hideSettingPanel()) return
        activity.seekTo(targetPosition, committed)
        if (!activity.controlsVisible) {
            activity.scheduleHideControls()
        } else {
            // Passes true while the seek is still in progress and false once it is committed.
            activity.setControlsLayout(!committed)
        }
    }

    override fun onDoubleTap() {
        if (!activity.hideSettingPanel()) {
            activity.uiHandler.removeMessages(1002)
            activity.setControlsVisible(!activity.controlsVisible)
        }
    }

    override fun onLongPress(event: MotionEvent) {
        if (!activity.hideSettingPanel()) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> if (activity.binding.videoView.isPlaying()) {
                    activity.pendingFinish = true
                    // Saved before switching to 2x so onSingleTap can restore it.
                    activity.playbackSpeed = activity.binding.videoView.speed
                    activity.lifecycleScope().launch {
                        activity.binding.videoView.showToast(R.raw.lottie_speed_up, 0, "Speed 2.0X", "2.0X")
                        activity.uiHandler.removeMessages(1003)
                        activity.binding.videoView.performHapticFeedback(3)
                        activity.binding.videoView.setSpeed(2f)
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                    // Removing first keeps at most one message 1003 pending, and each release
                    // restarts its one-second delay.
                    activity.uiHandler.removeMessages(1003)
                    activity.uiHandler.sendEmptyMessageDelayed(1003, 1000L)
                }
            }
        }
    }
}
