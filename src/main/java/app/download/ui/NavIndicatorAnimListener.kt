/*
 * Copies each animated value from moveIndicator's animator to divider1's translationX, which
 * slides the indicator between tabs frame by frame.
 */
package app.download.ui

import android.animation.ValueAnimator

class NavIndicatorAnimListener(private val navAssist: DownloadNavAssist) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val x = animator.animatedValue as Float
        navAssist.binding.divider1.translationX = x
    }
}
