/*
 * Ends the outgoing side of a change animation. The old holder's view is reset to opacity 1 and
 * zero translation, then reported to the AnimationManager and removed from pendingChanges.
 */
package app.sites.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator

class OldHolderChangeListener(
    val owner: AnimationManager,
    val change: AnimationManager.ChangeInfo,
    val animator: ViewPropertyAnimator,
    val view: View
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animator: Animator) {
        val oldHolder = change.oldHolder
        owner.javaClass
    }

    override fun onAnimationEnd(animator: Animator) {
        this.animator.setListener(null)
        view.alpha = 1f
        view.translationX = 0f
        view.translationY = 0f
        val change = change
        val oldHolder = change.oldHolder
        val owner = owner
        owner.dispatchFinished(oldHolder)
        // Removal happens before finishIfDone, so that call sees pendingChanges without this
        // holder.
        owner.pendingChanges.remove(change.oldHolder)
        owner.finishIfDone()
    }
}
