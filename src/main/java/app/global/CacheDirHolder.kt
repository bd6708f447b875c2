/*
 * Holds the App instance and two File? values, each built once on first access by a supplier.
 */
package app.global

import app.media.files.DownloadDirSupplier
import app.media.files.ResourceSupplier
import free.video.downloader.converter.music.App

object CacheDirHolder {

    val dataLazy = lazy { ResourceSupplier(2).invoke() as java.io.File? }

    /**
     * Reading app before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var app: App

    val settingsLazy = lazy { DownloadDirSupplier(1).invoke() as java.io.File? }

}
