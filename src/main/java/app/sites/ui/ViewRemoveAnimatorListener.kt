/*
 * Closes a row's remove animation for AnimationManager. It restores opacity on cancel and on end,
 * then on end detaches itself, reports the holder and drops it from pendingRemovals before calling
 * finishIfDone.
 */
package app.sites.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.RecyclerView

class ViewRemoveAnimatorListener(
    val view: View,
    val animator: ViewPropertyAnimator,
    val holder: RecyclerView.ViewHolder,
    val anim: AnimationManager) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animator: Animator) {
        view.alpha = 1f
    }

    override fun onAnimationStart(animator: Animator) {
        anim.javaClass
    }

    override fun onAnimationEnd(animator: Animator) {
        this.animator.setListener(null)
        // Alpha returns to 1 because the faded-out view may be reused for another row.
        view.alpha = 1f
        anim.dispatchFinished(holder)
        anim.pendingRemovals.remove(holder)
        anim.finishIfDone()
    }
}
