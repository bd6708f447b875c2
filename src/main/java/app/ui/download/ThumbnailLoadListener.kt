/*
 * Glide listener for a download button's cover image that shows the thumbnail on success and hides
 * it on failure. A view change happens only while three things hold: the button still points at
 * the URL this request was made for, its thumbnail view is attached, and the weakly held activity
 * exists and is not destroyed. Otherwise the result is ignored for the view.
 */
package app.ui.download

import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentActivity
import free.video.downloader.converter.music.view.view.DownloadVideoButton
import java.lang.ref.WeakReference
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import timber.log.Timber

class ThumbnailLoadListener(
    private val button: DownloadVideoButton,
    private val url: String?,
    private val activityRef: WeakReference<FragmentActivity>
) : RequestListener<Drawable> {

    /**
     * Marks the cover visible on every load, even when the view update below is skipped.
     * Returns false on every path, so Glide still sets the drawable on its target.
     */
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        button.coverVisible = true
        val imageView = button.thumbnail
        Timber.d("cover loaded")
        // For example, a reused button now set to URL B ignores a late load for URL A.
        if (button.imageUrl == url && imageView != null && imageView.isAttachedToWindow) {
            // Held weakly so a pending load does not keep the activity alive.
            val activity = activityRef.get() ?: return false
            if (activity.isDestroyed) {
                return false
            }
            DownloadVideoButton.Companion.showView(button, imageView)
        }
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        Timber.d("cover load failed")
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
        // Returning true on every path stops Glide from calling the target's own failure handling,
        // so no error drawable is set.
        return true
    }
}
