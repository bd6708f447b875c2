/*
 * Hides the video's thumbnail cover when the MediaPlayer reports that the first video frame has
 * rendered.
 */
package app.download2

import android.media.MediaPlayer
import android.view.View
import app.databinding.VideoBaseBinding

class CoverHideListener(val binding: VideoBaseBinding) : MediaPlayer.OnInfoListener {

    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            binding.thumbnail.visibility = View.GONE
        }
        // Returning false reports the info event as not handled.
        return false
    }
}
