/*
 * Adds a partial mode to ContentLoadingProgressBar in which the progress drawable is drawn three
 * times, each copy shifted by a third of the content width. Toggling partial switches max between
 * 100 and 300, and onDraw falls back to normal drawing when partial is off.
 */
package free.video.downloader.converter.music.view.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import androidx.core.widget.ContentLoadingProgressBar

class PartialLoadingProgressBar(context: Context, set: AttributeSet?) : ContentLoadingProgressBar(context, set) {

    /**
     * Only a real change touches max; in partial mode, progress 150 is half of max 300.
     */
    var partial = false
    set(value) {
        if (field != value) {
            field = value
            max = if (value) 100 * 3 else 100
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (!partial) {
            super.onDraw(canvas)
            return
        }

        val drawable = progressDrawable ?: return
        val availableWidth = width - paddingLeft - paddingRight
        val width = availableWidth / 3
        if (width <= 0) {
            return
        }

        val state = canvas.save()
        // In RTL the origin moves to the right padding edge and x is mirrored, so later
        // translations step leftwards.
        if (layoutDirection == LAYOUT_DIRECTION_RTL) {
            canvas.translate((getWidth() - paddingRight).toFloat(), paddingTop.toFloat())
            canvas.scale(-1f, 1f)
        } else {
            canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
        }
        for (index in 0 until 3) {
            if (index > 0) {
                canvas.translate(width.toFloat(), 0f)
            }
            drawable.draw(canvas)
        }

        canvas.restoreToCount(state)

    }

}
