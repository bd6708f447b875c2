package app.download.ui

import K2.f
import K2.h
import K2.p
import android.net.Uri
import com.synerix.android.downloader.db.task.NovaTask
import com.bumptech.glide.Glide
import free.video.downloader.converter.music.downloading.DownloadResultActivity
import logging.Logger2

class ThumbnailRequestListener(
    private val activity: DownloadResultActivity,
    private val task: NovaTask
) : h.b {

    /**
     * Each callback only logs, except b, which loads an image.
     */
    override fun c(request: h) {
        Logger2.appLogger.send(ThumbnailRequestMessageSupplier())
    }

    override fun a(request: h, result: p) {
        Logger2.appLogger.send(ThumbnailStatusMessageSupplier(thumbnailLoadOk = true))
    }

    /**
     * Loads the downloaded file itself into the avatar view with Glide.
     */
    override fun b(request: h, result: f) {
        val target = activity.binding.avatar
        Glide.with(target)
            .load(Uri.parse(task.localUri))
            .into(target)
    }

}
