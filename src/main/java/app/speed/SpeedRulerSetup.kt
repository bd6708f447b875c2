package app.speed

import app.databinding.RulerBaseBinding
import app.functions.ArgFunction1
import free.video.downloader.converter.music.player.view.RulerView

/**
 * Posted to the ruler once it is attached: selects the held speed and wires the ruler to the
 * label, the speed [updater] and the [dragListener].
 */
class SpeedRulerSetup(
    val speedHolder: SpeedHolder,
    val updater: ArgFunction1<Any?, Unit>?,
    val dragListener: RulerView.RulerListener?,
    val binding: RulerBaseBinding,
) : Runnable {
    override fun run() {
        binding.rulerView.setSpeed(speedHolder.speed)
        val callback: ((Float) -> Unit)? = updater?.let { u -> { speed: Float -> u(speed) } }
        binding.rulerView.listener = SpeedRulerListener(speedHolder, callback, dragListener, binding)
    }
}
