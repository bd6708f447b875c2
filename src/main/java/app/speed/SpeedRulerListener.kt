/*
 * Ruler listener that refreshes the label on every speed event and stores and reports only changed
 * speeds. It passes every event on to the downstream listener.
 */
package app.speed

import app.databinding.RulerBaseBinding

import free.video.downloader.converter.music.player.view.RulerView

class SpeedRulerListener(
    val speedHolder: SpeedHolder,
    val speedCallback: ((Float) -> Unit)?,
    val downstreamListener: RulerView.RulerListener?,
    val binding: RulerBaseBinding,
) : RulerView.RulerListener {
    override fun onSpeedChanged(speed: Float) {
        binding.labelText.text = "${speed}x"
        // A repeated value, such as 1.5 twice, still updates the label and downstream but skips
        // the holder write and the speedCallback.
        if (speed != speedHolder.speed) {
            speedHolder.speed = speed
            speedCallback?.invoke(speed)
        }
        downstreamListener?.onSpeedChanged(speed)
    }

    override fun onDragStateChanged(isDragging: Boolean) {
        downstreamListener?.onDragStateChanged(isDragging)
    }

    override fun onTouchEnd() {
        downstreamListener?.onTouchEnd()
    }
}
