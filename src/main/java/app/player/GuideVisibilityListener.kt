package app.player

import android.view.View
import android.view.ViewStub
import app.databinding.LottieTextBaseBinding
import free.video.downloader.converter.music.player.VidmaVideoActivity

/**
 * Guide button that shows the current guide step again; with no such step the guide is closed
 * and playback starts.
 */
class GuideVisibilityListener(
    val activity: VidmaVideoActivity,
    val viewStub: ViewStub,
    val guideBinding: LottieTextBaseBinding?
) : View.OnClickListener {
    override fun onClick(view: View) {
        val shown = VidmaVideoActivity.updateGuideStep(activity, guideBinding, activity.playerState)
        VidmaVideoActivity.applyGuideVisibility(activity, viewStub, !shown)
    }
}
