/*
 * Builds a log message only when invoked, choosing the text by kind and casting payload to the
 * type that kind expects, so a mismatched payload fails only at invocation.
 */
package app.download.view

import app.downloader.parse.ParseInfo
import app.functions.NullaryFunction
import com.synerix.android.downloader.NovaDownloader
import format.FormatHelper
import free.video.downloader.converter.music.view.view.DownloadVideoButton
import com.arialyy.aria.core.task.AbsTask
import okhttp3.Response as HttpResponse

class MessageSupplier(@JvmField val payload: Any?, @JvmField val kind: Int) : NullaryFunction<Any?> {
    /**
     * Only kind 0 accepts a null payload; any kind besides 0–2 expects an AbsTask.
     */
    override fun invoke(): Any = when (kind) {
        0 -> "videoIsChecked: fileType: ${(payload as ParseInfo?)?.fileType}, task: ${payload as ParseInfo?}"
        1 -> FormatHelper.withPrefix((payload as HttpResponse).message, "handleVideo error: ")
        2 -> "WebParentTag:: updateEndStatus: curStatus: ${(payload as DownloadVideoButton).btnStatus}"
        else -> NovaDownloader.describe(payload as AbsTask<*>)
    }
}
