/*
 * Puts two unrelated callbacks behind one function type, chosen by kind. Kind 0 handles a newly
 * created UrlDataCache: it calls notifyUrlChanged, then forwards the data to the web view's change
 * listener only while the shared cache in payload reports running. Every other kind receives a
 * file-stat result for a NovaTask. If the file exists, it opens an image preview for file type 2
 * and the video player for any other type; otherwise it shows an ActionDialog.
 */
package app.webdownload

import android.view.View
import dialog.ActionDialog
import app.fileinfo.UriInspector
import logging.Logger2
import web.urlcache.UrlDataCache
import app.media.DialogHelper as DialogUtils
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.player.VidmaVideoActivity
import free.video.downloader.converter.music.view.activity.ImgPreviewActivity
import kotlin.jvm.internal.Ref

class SwitchCallback(private val kind: Int, private val payload: Any?, private val argument: Any?) :
    (Any?) -> Any {
    override fun invoke(p1: Any?): Any =
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST") val data =
                    payload as Ref.ObjectRef<UrlDataCache>
                val v = argument as BaseWebView
                with(p1 as UrlDataCache) {
                    Logger2.d { "onUrlDataCreated" }
                    // Unlike WebViewStateCallback, notifyUrlChanged runs here before the running
                    // check and whatever its outcome.
                    notifyUrlChanged()
                    var c: Boolean
                    // The lock is the shared cache object itself, the same monitor that
                    // WebViewDataCallback and WebViewStateCallback take before reading isRunning.
                    synchronized(data.element) {
                        c = data.element.isRunning()
                    }
                    if (c) {
                        v.webViewChangeListener?.onUrlDataCreated(this)
                    }
                }
                // Unit is returned explicitly because the function type declares Any as its
                // result.
                Unit
            }
            else -> {
                val view = payload as View
                val tip = argument as NovaTask
                // A null stat is treated like a file that does not exist and leads to the dialog.
                val exists = p1 as UriInspector.FileStat?
                if (exists != null && exists.exists) {

                    // File type 2 means image, as in WebDownloadListener's numbering. A null
                    // localUri is passed on as an empty string.
                    if (tip.fileType == 2) {
                        ImgPreviewActivity.ImgPreviewLauncher.start(
                            view.context, tip.localUri ?: "",
                            tip.taskId, tip.dataSource, tip.fromUrl
                        )
                    } else {
                        VidmaVideoActivity.start(
                            view.context,
                            tip,
                            "CompleteAdapter"
                        )
                    }
                } else {
                    DialogUtils.showSafely(ActionDialog(view.context))
                }
                Unit
            }
        }
}
