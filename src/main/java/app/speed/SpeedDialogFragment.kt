/*
 * Speed picker sheet that inflates dialog_video_speed, wraps its height to the content, and
 * dismisses itself when the sheet collapses. It seeds a SpeedHolder and the label from the
 * current_speed argument, then hands them to a posted SpeedRulerSetup. onResume sets the landscape
 * flag that SheetDragListener reads to pick its locking mode.
 */
package app.speed

import app.player.SpeedOrShareHandler

import app.databinding.RulerBaseBinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import androidx.databinding.DataBindingUtil

import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R

class SpeedDialogFragment : BaseSpeedSheet() {
    lateinit var binding: RulerBaseBinding
    var speedHolder: SpeedHolder? = null
    /**
     * Must be assigned before onViewCreated, which captures it once.
     */
    internal var speedUpdater: SpeedOrShareHandler? = null
    /**
     * Only onResume sets this, and only to true.
     */
    var landscape: Boolean = false
    var currentSpeed: Float = 1.0f

    /**
     * -2 equals WRAP_CONTENT; the base class sets no peek height for non-positive heights.
     */
    override fun computeSheetHeight(): Int = -2

    override fun onSheetStateChanged(state: Int, sheet: View) {
        // 4 is STATE_COLLAPSED, so dragging the sheet down to collapse it dismisses the dialog.
        if (state == 4) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        context?.let {
            binding = DataBindingUtil.inflate(LayoutInflater.from(it), R.layout.dialog_video_speed, null, false, null)
        }
        // onViewCreated returns early without building the ruler if this is null.
        speedHolder = SpeedHolder()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        runCatching {
            val rotation = activity?.windowManager?.defaultDisplay?.rotation ?: 0
            // Rotation values 1 and 3 are Surface.ROTATION_90 and ROTATION_270, the landscape
            // orientations.
            if (rotation == 1 || rotation == 3) {
                landscape = true
                val params = binding.valueText.layoutParams
                if (params is ConstraintLayout.LayoutParams) {
                    // Converts 40 dp to pixels, rounding half up: a density of 2.75 gives 110.5,
                    // which becomes 110.
                    params.marginStart = ((App.instance?.resources?.displayMetrics?.density ?: 1f) * 40f + 0.5f).toInt()
                    binding.valueText.layoutParams = params
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bundle.getFloat returns 0f for a missing key, so currentSpeed is kept only when there
        // are no arguments at all.
        currentSpeed = arguments?.getFloat("current_speed") ?: currentSpeed
        val holder = speedHolder ?: return
        val b = binding
        val dragListener = SheetDragListener(this)
        val updater = speedUpdater
        holder.speed = currentSpeed
        // The label shows the raw float, so 1.5 appears as "1.5x".
        b.labelText.text = "${currentSpeed}x"
        // Posting defers the ruler setup to a later UI-thread pass instead of running it inside
        // onViewCreated.
        b.rulerView.post(
            SpeedRulerSetup(holder, updater, dragListener, b)
        )
    }
}
