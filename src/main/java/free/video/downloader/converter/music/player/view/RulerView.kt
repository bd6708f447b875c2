/*
 * Draws twelve gray ticks for speeds 0.25 to 3.0 and a thicker white mark at the selected speed,
 * and turns touches into speeds. moveTo maps a touch x to the nearest tick index, then updates
 * value and notifies the listener only when the speed really changes. onDraw maps value back to an
 * x position through tickX. setSpeed sets value from code without any callbacks. A drag counts as
 * started on the first move, not on touch down.
 */
package free.video.downloader.converter.music.player.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.roundToInt

/**
 * A horizontal ruler for picking the playback speed, from [MIN_SPEED] to [MAX_SPEED] in steps of
 * [STEP]. Dragging moves the selection to the tick under the finger; the [listener] hears every
 * change of value, the start and end of a drag, and the end of each touch.
 */
class RulerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    interface RulerListener {
        fun onSpeedChanged(speed: Float)

        fun onDragStateChanged(isDragging: Boolean)

        fun onTouchEnd()
    }

    var listener: RulerListener? = null

    /** The selected speed. */
    var value: Float = 1.0f
        private set

    /**
     * Set on the first ACTION_MOVE and cleared on up or cancel, so a plain tap never reports a
     * drag state change.
     */
    private var dragging = false
    private val density = resources.displayMetrics.density
    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        strokeWidth = density
    }
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = 3 * density
    }

    /** Selects [speed] (snapped to the nearest tick) without telling the listener. */
    fun setSpeed(speed: Float) {
        value = snap(speed)
        invalidate()
    }

    /**
     * Number of intervals, which is 11 here: (3.0 - 0.25) / 0.25. Tick indices run from 0 to this
     * value inclusive.
     */
    private val stepCount get() = ((MAX_SPEED - MIN_SPEED) / STEP).roundToInt()

    private fun snap(speed: Float): Float {
        // Out-of-range speeds are clamped first. For example, 1.1 gives (0.85 / 0.25) = 3.4, which
        // rounds to index 3, speed 1.0.
        val index = ((speed.coerceIn(MIN_SPEED, MAX_SPEED) - MIN_SPEED) / STEP).roundToInt()
        return MIN_SPEED + index * STEP
    }

    private fun tickX(index: Int): Float {
        val usable = width - paddingLeft - paddingRight
        return paddingLeft + usable * index / stepCount.toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val h = height.toFloat()
        for (i in 0..stepCount) {
            // Whole speeds get a full-height tick, the others a half one.
            val speed = MIN_SPEED + i * STEP
            val tickHeight = if (speed % 1f == 0f) h * 0.6f else h * 0.3f
            val x = tickX(i)
            canvas.drawLine(x, (h - tickHeight) / 2, x, (h + tickHeight) / 2, tickPaint)
        }
        val selected = ((value - MIN_SPEED) / STEP).roundToInt()
        val x = tickX(selected)
        canvas.drawLine(x, h * 0.1f, x, h * 0.9f, selectedPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps a scrolling parent from taking over the gesture; the parent is released
                // again on up or cancel.
                parent?.requestDisallowInterceptTouchEvent(true)
                moveTo(event.x)
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging) {
                    dragging = true
                    listener?.onDragStateChanged(true)
                }
                moveTo(event.x)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    dragging = false
                    listener?.onDragStateChanged(false)
                }
                parent?.requestDisallowInterceptTouchEvent(false)
                listener?.onTouchEnd()
            }
        }
        return true
    }

    private fun moveTo(x: Float) {
        // Kept at least 1 so a zero-width view yields no NaN index, which roundToInt would reject.
        // For example, usable 220, left padding 10 and x 75 give 65 / 220 * 11 = 3.25, so index 3,
        // speed 1.0.
        val usable = (width - paddingLeft - paddingRight).coerceAtLeast(1)
        val index = ((x - paddingLeft) / usable * stepCount).roundToInt().coerceIn(0, stepCount)
        val speed = MIN_SPEED + index * STEP
        if (speed != value) {
            value = speed
            invalidate()
            listener?.onSpeedChanged(speed)
        }
    }

    companion object {
        const val MIN_SPEED = 0.25f
        const val MAX_SPEED = 3.0f
        const val STEP = 0.25f
    }
}
