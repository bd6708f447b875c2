package splash

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.view.View
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider

/**
 * Exit of the system splash screen: its view fades out over the platform's short animation time
 * and is then removed, showing the activity underneath.
 */
class SplashExitListener(private val activity: Activity) : SplashScreen.OnExitAnimationListener {

    override fun onSplashScreenExit(splashScreenViewProvider: SplashScreenViewProvider) {
        ObjectAnimator.ofFloat(splashScreenViewProvider.view, View.ALPHA, 1f, 0f).apply {
            duration = activity.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            // onAnimationEnd also follows a cancel, so the splash view is always removed.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    splashScreenViewProvider.remove()
                }
            })
            start()
        }
    }
}
