/*
 * Builds the log line for starting a single-file media download, with both task ids, the name, the
 * total size and the output path.
 */
package download.tasks

import app.downloader.parse.ParseInfo
import java.io.File
import kotlin.jvm.internal.Ref

internal class MediaDownloadLog(
    private val mediaTaskId: Ref.LongRef,
    private val audioTaskId: Ref.LongRef,
    private val parseInfo: ParseInfo,
    private val outputFile: File
) : () -> String {
    override fun invoke(): String {
        // The task ids are read from their refs when invoked, so later writes to them show up in
        // the message.
        return "NovaDownloadTT:: download: 开始下载视频单任务::: " +
                "media taskId: ${mediaTaskId.element}, " +
                "audio taskId: ${audioTaskId.element}" +
                " parseInfo.name: " + parseInfo.name +
                " totalSize: " + parseInfo.totalSize +
                " path: " + outputFile.absolutePath +
                " "
    }
}
