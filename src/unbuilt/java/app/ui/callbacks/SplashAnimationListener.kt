/*
 * Acts only when the animation ends: it tells StartupActivity the splash is done, then makes the
 * call on splash. A cancelled Android animator still ends, so cancellation reaches this too.
 */
package app.ui.callbacks

import android.animation.Animator
import S.l_2
import free.video.downloader.converter.music.view.activity.StartupActivity

public class SplashAnimationListener(
    public val activity: StartupActivity,
    public val splash: l_2
) : Animator.AnimatorListener {

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        activity.onSplashFinished()
        splash.a.c()
    }

    override fun onAnimationRepeat(animator: Animator) {}

    override fun onAnimationStart(animator: Animator) {}
}
