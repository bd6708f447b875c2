/*
 * Animator listener that makes the dialog's thumb image visible when its animation ends;
 * LottieRateDialog.showRatingBar attaches it to the rating bar fade-in.
 */
package rating

import android.animation.Animator
import android.view.View

class HandVisibleListener(private val dialog: LottieRateDialog) : Animator.AnimatorListener{
    override fun onAnimationRepeat(p0: Animator) {
    }

    override fun onAnimationEnd(p0: Animator) {
        dialog.binding.imageThumb.visibility = View.VISIBLE
    }

    override fun onAnimationCancel(p0: Animator) {
    }

    override fun onAnimationStart(p0: Animator) {
    }
}
