/*
 * Handles a click on the player guide by advancing the activity's step counter. It then asks the
 * activity for the next step's outcome and passes the negation of that result, together with the
 * stub, to applyGuideVisibility.
 */
package app.player

import android.view.View
import android.view.ViewStub
import app.databinding.LottieTextBaseBinding
import free.video.downloader.converter.music.player.VidmaVideoActivity

class GuideToggleListener(
    val activity: VidmaVideoActivity,
    val viewStub: ViewStub?,
    val guideBinding: LottieTextBaseBinding?
) : View.OnClickListener {
    override fun onClick(view: View) {
        // A null stub throws here, before playerState is changed.
        val stub = viewStub!!
        // The counter is incremented first so that updateGuideStep receives the new step value.
        activity.playerState = activity.playerState.inc()
        val updateGuideStep = VidmaVideoActivity.updateGuideStep(
            activity,
            guideBinding,
            activity.playerState
        )
        VidmaVideoActivity.applyGuideVisibility(activity, stub, !updateGuideStep)
    }
}
