/*
 * A ConstraintLayout that acts as the landscape container for a playback-speed panel.
 * showSpeedPreview inflates the speed ruler layout into it, seeds a SpeedHolder with the current
 * speed, and queues the ruler setup with the given SpeedSetter. It then makes the container
 * visible.
 */
package free.video.downloader.converter.music.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import app.databinding.RulerBaseBinding
import app.player.SpeedSetter
import app.speed.SpeedHolder
import app.speed.SpeedRulerSetup
import free.video.downloader.converter.music.R

class SettingLandscapeLayout : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private fun setContentView(view: View) {
        // A width of 0 with start and end constrained to the parent stretches the child across the
        // full width. The height matches the parent.
        addView(view, ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            startToStart = ConstraintSet.PARENT_ID
            endToEnd = ConstraintSet.PARENT_ID
        })
    }
    companion object {
        @JvmStatic
        internal fun showSpeedPreview(
            landscapeSettingView: SettingLandscapeLayout,
            speed: Float,
            speedSetter: SpeedSetter
        ) {
            // Each call inflates and adds a new child to this layout.
            val content = landscapeSettingView.run {
                val binding: RulerBaseBinding =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(context),
                        R.layout.dialog_video_speed,
                        null,
                        false
                    )
                setContentView(binding.root)
                binding
            }
            content.dividerView.visibility = View.INVISIBLE
            content.containerLayout.setBackgroundResource(R.drawable.bg_speed_panel)
            val speedHolder = SpeedHolder()
            speedHolder.speed = speed
            // The label mirrors the starting speed, so 1.5f is shown as "1.5x".
            content.labelText.text = "${speed}x"
            // SpeedRulerSetup is posted to the ruler's message queue, so it runs after the current
            // pass rather than immediately. It receives the holder, the setter, null and the
            // inflated binding.
            content.rulerView.post(
                SpeedRulerSetup(
                    speedHolder,
                    speedSetter,
                    null,
                    content
                )
            )
            landscapeSettingView.visibility = View.VISIBLE
        }
    }

}
