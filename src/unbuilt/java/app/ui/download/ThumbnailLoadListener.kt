package app.ui.download

import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentActivity
import free.video.downloader.converter.music.view.view.DownloadVideoButton
import java.lang.ref.WeakReference
import I5.a_2
import b6.j_2

class ThumbnailLoadListener(
    private val button: DownloadVideoButton,
    private val url: String,
    private val activityRef: WeakReference<FragmentActivity>
) : a6.f_2<Drawable> {

    /**
     * Marks the cover visible on every load, even when the view update below is skipped.
     */
    override fun a(resource: Drawable?, model: Any, dataSource: a_2) {
        button.coverVisible = true
        val imageView = button.thumbnail
        qe.a_2.a.a { "cover loaded" }
        // The button may have been rebound to another URL since this load began, so act only if it
        // still shows this one and its view is attached.
        if (button.imageUrl == url && imageView != null && imageView.isAttachedToWindow) {
            // Skip when the activity has been collected or destroyed.
            val activity = activityRef.get() ?: return
            if (activity.isDestroyed) {
                return
            }
            DownloadVideoButton.Companion.showView(button, imageView)
        }
    }

    /**
     * Returns true on every path, including the early exits.
     */
    override fun b(target: j_2<Drawable>): Boolean {
        qe.a_2.a.a { "cover load failed" }
        if (button.imageUrl == url) {
            val imageView = button.thumbnail
            if (imageView != null && imageView.isAttachedToWindow) {
                val activity = activityRef.get() ?: return true
                if (activity.isDestroyed) {
                    return true
                }
                DownloadVideoButton.Companion.hideView(button.thumbnail)
            }
        }
        return true
    }
}
