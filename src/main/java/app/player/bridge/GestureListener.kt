/*
 * Callbacks a gesture-handling view uses to set volume, seek, read position and report taps.
 */
package app.player.bridge

import android.view.MotionEvent

interface GestureListener {

    fun setVolume(volumePercent: Float)

    fun seekTo(seekTo: Int, seekOnStart: Boolean)

    fun getCurrentPosition(): Int

    fun onLongPress(e: MotionEvent)

    fun onSingleTap()

    fun onDoubleTap()
}
