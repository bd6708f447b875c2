package media.gif

import app.functions.NullaryFunction
import free.video.downloader.converter.music.data.LabelData

/** Log line for a label (tab) being selected, built on demand. */
class LabelSelectEvent(val payload: Any?, val index: Int) : NullaryFunction<Any?> {
    override fun invoke(): Any? = "WebParentTag:: selectLabel: labelBean: ${payload as LabelData?}"
}
