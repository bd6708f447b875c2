package app.media2

import app.functions.NullaryFunction
import free.video.downloader.converter.music.web.data.WebMediaModel

/**
 * Log line for the media model a page script hands to adapterWebsite. [kind] is the log kind the
 * caller passes.
 */
class MediaInfoLog(val model: WebMediaModel, val kind: Int) : NullaryFunction<Any?> {
    override fun invoke(): Any? = "WebParentTag:: adapterWebsite: parseType: ${model.parseType}"
}
