/*
 * Animator listener that sets the dialog's Lottie view to GONE when its animation ends, so the
 * faded-out view stops taking layout space; showRatingBar attaches it to the Lottie fade-out.
 */
package rating

import android.animation.Animator
import android.view.View

class LottieHideListener(private val dialog: LottieRateDialog) : Animator.AnimatorListener {
    override fun onAnimationRepeat(p0: Animator) {
    }

    override fun onAnimationEnd(p0: Animator) {
        dialog.binding.lottieView.visibility = View.GONE
    }

    override fun onAnimationCancel(p0: Animator) {
    }

    override fun onAnimationStart(p0: Animator) {
    }
}
