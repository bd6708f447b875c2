/*
 * Builds one of two log lines from untyped arguments, choosing the layout by kind: 0 for an m3u8
 * download start, any other value for a web-parse state line.
 */
package download.tasks

import app.downloader.parse.ParseInfo
import java.io.Serializable
import web.urlcache.ParseType
import kotlin.jvm.internal.Ref

internal class DownloadStateLog(
    private val first: Serializable,
    private val second: Any,
    private val third: Any,
    private val kind: Int
) : () -> String {
    /**
     * The casts run only when invoked. Arguments of the wrong type for the kind fail with
     * ClassCastException at logging time, not at construction.
     */
    override fun invoke(): String = when (kind) {
        0 -> {
            val mediaTaskId = first as Ref.LongRef
            val audioTaskId = second as Ref.LongRef
            val parseInfo = third as ParseInfo
            "NovaDownloadTT:: download: 开始下载视频m3u8:::  media taskId: ${mediaTaskId.element}" +
                    "  audio taskId: ${audioTaskId.element} parseInfo.name: ${parseInfo.name}"
        }
        else -> {
            val type = first as ParseType
            val dataList = second as List<*>
            val paring = third as String
            "WebParentTag:: type: $type, dataList size: ${dataList.size}, " +
                    "isParsing: isInParse\uff0cspecifiesDialog\uff1a$paring"
        }
    }
}
