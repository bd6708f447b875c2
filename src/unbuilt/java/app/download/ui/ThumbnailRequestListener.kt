/*
 * Listens to a Coil thumbnail request on the download result screen. Its start and success are
 * reported to the app logger, and a failed load falls back to showing the task's local file
 * through Glide.
 */
package app.download.ui

import android.net.Uri
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.synerix.android.downloader.db.task.NovaTask
import com.bumptech.glide.Glide
import free.video.downloader.converter.music.downloading.DownloadResultActivity
import logging.Logger2

class ThumbnailRequestListener(
    private val activity: DownloadResultActivity,
    private val task: NovaTask
) : ImageRequest.Listener {

    /**
     * Each callback only logs, except onError, which loads an image.
     */
    override fun onStart(request: ImageRequest) {
        Logger2.appLogger.send(ThumbnailRequestMessageSupplier())
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        // The failure path sends no status message and only loads the fallback image.
        Logger2.appLogger.send(ThumbnailStatusMessageSupplier(thumbnailLoadOk = true))
    }

    /**
     * Loads the downloaded file itself into the avatar view with Glide.
     */
    override fun onError(request: ImageRequest, result: ErrorResult) {
        val target = activity.binding.avatar
        // Glide is scoped to the view, so this load follows that view's lifecycle.
        Glide.with(target)
            .load(Uri.parse(task.localUri))
            .into(target)
    }

}
