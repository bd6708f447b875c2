/*
 * Runs one of six actions on its payload, chosen by taskId. Each case casts the payload to the
 * type that case expects, so a taskId paired with the wrong payload throws ClassCastException.
 */
package app.background

import com.applovin.impl.l4_2
import com.arialyy.aria.core.loader.mp4.NewMp4Loader
import com.synerix.android.player.PlayerActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.vungle.ads.internal.presenter.MRAIDPresenter
import playback.LoadingPeriod

class DispatchRunnable(val payload: Any, val taskId: Int) :
    Runnable {
    override fun run() {
        when (taskId) {
            0 -> {
                val firebaseMessaging = payload as FirebaseMessaging
                if (firebaseMessaging.g.a()) {
                    firebaseMessaging.f()
                }
            }

            1 -> {
                val activity = payload as PlayerActivity
                // Moves the player back to its stored start window and position, and does nothing
                // when exoPlayer is null.
                activity.exoPlayer?.seekTo(
                    activity.startWindowIndex,
                    activity.startPositionMs
                )
            }

            2 -> {
                l4_2.l(payload as l4_2)
            }

            3 -> {
                NewMp4Loader.e(payload as NewMp4Loader)
            }

            4 -> {
                MRAIDPresenter.a(payload as MRAIDPresenter)
            }

            else -> {
                // Any taskId outside 0 to 4 lands here.
                val period = payload as LoadingPeriod

                // A released period is skipped, so loading never continues after release.
                if (!period.released) {
                    val callback = period.callback
                    callback.onContinueLoading(period)
                }
            }
        }
    }
}
