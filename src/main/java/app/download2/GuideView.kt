/*
 * Dialog that plays a bundled guide video over a static cover image and logs a show event with the
 * page's host. bindViews loads the cover with Glide and sets up the VideoView.
 * PlayerPreparedListener handles preparation, and CoverHideListener hides the cover once frames
 * render. Tapping the caption closes the dialog.
 */
package app.download2

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import app.databinding.VideoBaseBinding
import dialog.BaseDialog
import free.video.downloader.converter.music.R
import web.urlcache.UrlDataCache
import app.util3.EventAgent
import app.util3.UrlClassifier

class GuideView(
    context: Context,
    val urlDataCache: UrlDataCache,
) : BaseDialog(context) {

    var binding: VideoBaseBinding? = null

    override fun createContentView(): View {
        binding = VideoBaseBinding.inflate(layoutInflater, null, false)
        // The binding is assigned just above; bindActions and bindViews use the same binding
        // later.
        return binding!!.root
    }

    override fun bindActions() {
        binding?.caption?.setOnClickListener {
            dismiss()
        }
    }

    override fun bindViews() {
        val bundle = Bundle()
        // The event's site value is the host taken from the cached page URL.
        bundle.putString("site", UrlClassifier.extractHost(urlDataCache.url))
        EventAgent.logEventWithBundle(bundle, "a1_6_web_download_invalid_show")
        // Any exception while loading the cover or setting up the video is discarded, so the
        // dialog still shows.
        runCatching {
            binding?.let { binding ->
                binding.thumbnail.apply {
                    Glide.with(this)
                        .load(R.drawable.video_guide_cover)
                        .into(this)
                }
                binding.videoView.apply {
                    // The android.resource URI points to the raw resource video_play_guide in the
                    // app's own package.
                    setVideoURI(Uri.parse("android.resource://${this@GuideView.context.packageName}/raw/video_play_guide"))
                    keepScreenOn = true
                    setOnPreparedListener(PlayerPreparedListener(binding))
                    setOnInfoListener(CoverHideListener(binding))
                }
            }
        }
    }

}
