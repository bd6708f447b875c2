package app.download.view

import app.downloader.parse.ParseInfo
import app.functions.NullaryFunction

/**
 * Debug text for a download item's audio check: [blocked] is the origin check's result, which
 * together with needNoAudioTag decides whether the "no audio" subtitle shows.
 */
class AudioAvailabilityEvent(private val item: ParseInfo, private val blocked: Boolean) : NullaryFunction<Any?> {
    override fun invoke(): Any =
        "checkAudio: fileType=${item.fileType}, originBlocked=$blocked, needNoAudioTag=${item.needNoAudioTag}, url=${item.sourceUrl}"
}
