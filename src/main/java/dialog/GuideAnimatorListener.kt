/*
 * Drives a GuideDialog2 from animation callbacks. On start it hides the dialog's startAnimation
 * and title views, and every callback logs through Logger2. On end it calls showStep with the
 * dialog's currentStep, so that value must be set before the animation finishes.
 */
package dialog

import android.animation.Animator
import android.view.View
import app.player.AppConfigSupplier
import app.player.ConstantSupplier
import app.player.PauseMessageSupplier
import billing.core.LogMessageSupplier
import logging.Logger2

class GuideAnimatorListener(val dialog : GuideDialog2) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        dialog.binding?.let {
            it.startAnimation.visibility = View.GONE
            it.titleText.visibility = View.GONE
        }
        Logger2.debug(PauseMessageSupplier(2))
    }
    override fun onAnimationRepeat(animation: Animator) {
        Logger2.debug(ConstantSupplier(5))
    }
    override fun onAnimationCancel(animation: Animator) {
        Logger2.debug(AppConfigSupplier(4))
    }
    override fun onAnimationEnd(animation: Animator) {
        Logger2.debug(LogMessageSupplier(dialog, 1))
        dialog.showStep(dialog.currentStep)
    }
}
