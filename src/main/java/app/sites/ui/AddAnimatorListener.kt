/*
 * Listens to the ViewPropertyAnimator that fades in an added RecyclerView row and, when it ends,
 * hands the row back to the owning AnimationManager.
 */
package app.sites.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.RecyclerView

class AddAnimatorListener(
    val view: View, val animator: ViewPropertyAnimator,
    val holder: RecyclerView.ViewHolder, val owner: AnimationManager) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animator: Animator) {
        owner.javaClass
    }

    override fun onAnimationEnd(animator: Animator) {
        this.animator.setListener(null)
        view.alpha = 1f
        owner.dispatchFinished(holder)
        // The holder leaves pendingAdditions before finishIfDone runs, so that call sees the set
        // without it.
        owner.pendingAdditions.remove(holder)
        owner.finishIfDone()
    }
}
