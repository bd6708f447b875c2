package media.gif

import app.functions.NullaryFunction
import free.video.downloader.converter.music.data.LabelData

/** Builds a log line on demand; [index] picks which one for [payload]. */
class DownloadEvent(val payload: Any?, val index: Int) : NullaryFunction<Any?> {
    override fun invoke(): Any? = when (index) {
        1 -> "WebParentTag:: removeLabel: labelBean: ${payload as LabelData?}"
        else -> "task failed: ${payload as Exception?}"
    }
}
