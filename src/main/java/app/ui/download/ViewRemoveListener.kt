/*
 * Removes the animated view from its parent when the animation ends or is cancelled, so the view
 * leaves the layout however the animation stops.
 */
package app.ui.download

import android.animation.Animator
import android.view.ViewGroup
import android.widget.ImageView

class ViewRemoveListener(private val parent: ViewGroup, private val view: ImageView) : Animator.AnimatorListener {

    override fun onAnimationEnd(animation: Animator) {
        parent.removeView(view)
    }

    override fun onAnimationStart(animation: Animator) {
        // ignored
    }

    override fun onAnimationCancel(animation: Animator) {
        parent.removeView(view)
    }

    override fun onAnimationRepeat(animation: Animator) {
        // ignored
    }
}
