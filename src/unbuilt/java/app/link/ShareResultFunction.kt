/*
 * Routes one call by kind, with target and second supplying the objects the chosen action needs.
 * Kind 0 shares a status file from a detail item and logs the share. Kind 1 delegates to
 * LabelBeanDao_Impl.applyLabel, with p1 as the SQLite connection, and returns its result. Any
 * other kind sets a listener, a placeholder and an error image on a Coil image request for a
 * download task.
 */
package app.link

import android.os.Bundle
import app.databinding.StatusDetailItemBinding
import app.media.FileResolver
import app.result.ThumbnailListener
import coil.request.ImageRequest
import status.savedb.WaStatus
import app.util3.EventAgent
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.data.LabelData
import free.video.downloader.converter.music.data.db.LabelBeanDao_Impl
import free.video.downloader.converter.music.downloading.DownloadResultActivity

/**
 * Callback object whose behaviour is selected by [kind].
 */
class ShareResultFunction(private val kind: Int, private val target: Any, private val second: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val status = second as WaStatus
                val root = (target as StatusDetailItemBinding).root

                // If the status uri cannot be resolved, nothing is shared, but the event below is
                // still logged.
                val uri = FileResolver.toUri(root.context, status.uri)
                if (uri != null) {
                    if (status.isStatusType()) {
                        val share = FileResolver.share(uri)
                        share.params.mimeType = "image/*"
                        share.send(root.context)
                    } else {
                        val share2 = FileResolver.share(uri)
                        share2.params.mimeType = "video/*"
                        share2.send(root.context)
                    }
                }

                EventAgent.logEventWithFirstFlag("a1_9_1_downhistory_res_more_share", Bundle().apply { putString("type", "Whatsapp") })
                return Unit
            }
            1 -> {
                return LabelBeanDao_Impl.applyLabel(target as LabelBeanDao_Impl, second as LabelData, p1 as androidx.sqlite.SQLiteConnection)
            }
            else -> {
                val activity = target as DownloadResultActivity
                val task = second as NovaTask
                val builder = p1 as ImageRequest.Builder
                builder.listener(ThumbnailListener(activity, task))
                // The placeholder and the error image are the same drawable resource.
                builder.placeholder(2131230989)
                builder.error(2131230989)
                return Unit
            }
        }
    }
}
