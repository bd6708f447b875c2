/*
 * Draws a progress bar whose filled part is a solid color with a wave bitmap sliding across it,
 * mirrored for right-to-left locales. setProgress stores the value, reveals a hidden bar and
 * restarts the animation, then hides the bar 600 ms after it reaches 100. The repeating
 * ValueAnimator's values are never read. Each update only moves the shared offset field and
 * invalidates the view, and onDraw then clips to the progress fraction and translates the bitmap
 * by that offset. The animation starts on attach and is cancelled on detach or after completion.
 */
package com.synerix.uikit.progress

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
import com.synerix.uikit.R
import java.util.Locale

class AnimProgressBar(context: Context?, attrs: AttributeSet?) : View(context, attrs),
    ValueAnimator.AnimatorUpdateListener {
    private var progress = 0
    private var animator: ValueAnimator? = null
    private var offset = 0f
    private val clipRect = Rect()
    private val paint = Paint()
    private val matrix = Matrix()
    /**
     * Direction comes from the default locale rather than the view's layout direction; 1 is the
     * right-to-left layout direction constant.
     */
    private val isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1

    /**
     * The wave image keeps its width but is scaled to 3 dp tall; if decoding yields null, only the
     * color is drawn.
     */
    private val bitmap = BitmapFactory.decodeResource(
        resources, if (isRtl) {
            R.drawable.np_progress_wave_rtl
        } else {
            R.drawable.np_progress_wave
        }
    )?.let {
        Bitmap.createScaledBitmap(
            it,
            it.width,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                3f,
                Resources.getSystem().displayMetrics
            ).toInt(),
            false
        )
    }

    private val barColor: Int

    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        barColor = resources.getColor(R.color.np_progress_bg)
    }

    /**
     * Cancels a running animator before replacing it, so repeated calls leave only one animator
     * driving updates.
     */
    fun startAnimation() {
        if (animator?.isRunning == true) {
            animator?.cancel()
        }
        // The 0 to 100 range and 1500 ms duration only pace update callbacks; the animated value
        // itself is ignored.
        ValueAnimator.ofFloat(0f, 100f).apply {
            addUpdateListener(this@AnimProgressBar)
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            duration = 1500L
            interpolator = LinearInterpolator()
        }.also { animator = it }.start()
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {

        // The restart point sits 10% in from the leading edge; for a width of 500, that is 50 in
        // LTR and 450 in RTL.
        val startPosition = ((if (isRtl) 0.9f else 0.1f) * width).toFloat()
        val placeLen = 10f * if (isRtl) -1 else 1
        // Offset moves 10 px per frame toward the trailing edge and jumps back to the start once
        // past it. For example, in LTR with width 500 it goes 0, 10, up to 510, then 50. In RTL,
        // starting from 0, it goes to -10 first and wraps to 450 on the next frame.
        offset = if (isRtl) {
            if (offset < 0f) {
                startPosition
            } else {
                offset + placeLen
            }
        } else {
            if (offset > width) {
                startPosition
            } else {
                offset + placeLen
            }
        }
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (animator?.isRunning == true) {
            animator?.cancel()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        // Progress is a percentage turned into a fraction; for example, 40 on a 500 px view clips
        // to 0..200 in LTR and to 300..500 in RTL.
        val leftPr = progress * 1.0f / 100
        val leftX = if (isRtl) (1 - leftPr) * width else 0f
        val rightX = if (isRtl) width * 1.0f else leftPr * width
        clipRect.set(leftX.toInt(), 0, rightX.toInt(), height)
        canvas.clipRect(clipRect)
        canvas.drawColor(barColor)
        // The bitmap is drawn at the top edge, shifted horizontally by offset, so it only shows
        // inside the clipped filled region.
        matrix.setTranslate(offset, 0f)
        bitmap?.let {
            canvas.drawBitmap(it, matrix, paint)
        }
        canvas.restore()
    }

    fun setProgress(value: Int) {
        // Values below 33 are raised to 33, so the bar always shows at least a third; there is no
        // upper clamp.
        progress = value.coerceAtLeast(33)
        // Only an INVISIBLE bar is revealed here; a GONE bar stays hidden.
        if (progress < 100 && visibility == View.INVISIBLE) {
            visibility = View.VISIBLE
            startAnimation()
        }
        invalidate()
        if (progress >= 100) {
            // Hide the bar shortly after it has reached completion
            postDelayed({
                // Rechecked after the delay, so a lower progress set in the meantime keeps the bar
                // visible and animating.
                if (progress >= 100) {
                    if (animator?.isRunning == true) {
                        animator?.cancel()
                    }
                    visibility = View.INVISIBLE
                }
            }, 600L)
        }
    }
}
