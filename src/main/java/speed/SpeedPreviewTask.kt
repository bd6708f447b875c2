package speed

import app.databinding.RulerBaseBinding
import app.functions.ArgFunction1
import app.speed.SpeedHolder
import free.video.downloader.converter.music.player.view.RulerView

/**
 * Runs once the speed panel's content is laid out: the ruler starts at [speedHolder]'s speed, and
 * each speed picked on it is kept in [speedHolder], shown in the label as "1.5x" and applied
 * through [speedSetter]. [onTouchEnd], when given, runs when the finger leaves the ruler.
 */
class SpeedPreviewTask(
    private val speedHolder: SpeedHolder,
    private val speedSetter: ArgFunction1<Any?, Unit>,
    private val onTouchEnd: Runnable?,
    private val binding: RulerBaseBinding
) : Runnable {
    override fun run() {
        val ruler = binding.rulerView
        ruler.setSpeed(speedHolder.speed)
        ruler.listener = object : RulerView.RulerListener {
            override fun onSpeedChanged(speed: Float) {
                speedHolder.speed = speed
                binding.labelText.text = "${speed}x"
                speedSetter(speed)
            }

            override fun onDragStateChanged(isDragging: Boolean) {}

            override fun onTouchEnd() {
                onTouchEnd?.run()
            }
        }
    }
}
