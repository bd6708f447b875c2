/*
 * Finishes a row's move animation for AnimationManager: on end it detaches itself, reports the
 * holder and removes it from pendingMoves before calling finishIfDone.
 */
package app.sites.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.RecyclerView

class MoveAnimatorListener(
    val owner: AnimationManager,
    val holder: RecyclerView.ViewHolder,
    val deltaX: Int,
    val view: View,
    val deltaY: Int,
    val animator: ViewPropertyAnimator
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animator: Animator) {
        owner.javaClass
    }

    /**
     * A cancelled move resets only the axes that were moving, so a zero delta leaves that
     * translation as it is; Android still calls onAnimationEnd after a cancel.
     */
    override fun onAnimationCancel(animator: Animator) {
        if (deltaX != 0) {
            view.translationX = 0f
        }
        if (deltaY != 0) {
            view.translationY = 0f
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        this.animator.setListener(null)
        owner.dispatchFinished(holder)
        owner.pendingMoves.remove(holder)
        owner.finishIfDone()
    }
}
