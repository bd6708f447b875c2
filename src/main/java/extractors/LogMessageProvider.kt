/*
 * Supplies lazily built log text from a captured reference.
 */
package extractors

import app.downloader.parse.ParseInfo
import kotlin.jvm.internal.Ref

/**
 * Kind 0 prints the element as a thumbnail. Any other kind casts the element to ParseInfo and
 * prints its duration.
 */
class LogMessageProvider(
    private val ref: Ref.ObjectRef<*>,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> "thumbnail: " + ref.element
            else -> " chooseBestAudioByCurVideo: bestAudioParseInfo.duration: " + (ref.element as ParseInfo?)?.duration.toString()
        }
    }
}
