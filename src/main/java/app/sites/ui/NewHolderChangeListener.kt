/*
 * Ends the incoming side of a change animation. The new holder's view is reset to full opacity and
 * zero offset, reported to the AnimationManager and removed from pendingChanges.
 */
package app.sites.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator

class NewHolderChangeListener(
    val owner: AnimationManager,
    val change: AnimationManager.ChangeInfo,
    val animator: ViewPropertyAnimator,
    val view: View
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animator: Animator) {
        val newHolder = change.newHolder
        owner.javaClass
    }

    override fun onAnimationEnd(animator: Animator) {
        this.animator.setListener(null)
        view.alpha = 1f
        view.translationX = 0f
        view.translationY = 0f

        val change = change
        val newHolder = change.newHolder
        val owner = owner
        owner.dispatchFinished(newHolder)
        // Only the new holder is removed here; OldHolderChangeListener removes the old holder the
        // same way.
        owner.pendingChanges.remove(change.newHolder)
        owner.finishIfDone()
    }
}
