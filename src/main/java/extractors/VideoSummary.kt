/*
 * Acts as a no-argument function that formats the title, the duration and the poster reference's
 * current element into one summary string.
 */
package extractors

import kotlin.jvm.internal.Ref

class VideoSummary(
    private val duration: Float,
    private val title: String,
    private val poster: Ref.ObjectRef<*>
) : () -> Any? {
    override fun invoke(): Any? {
        val poster = poster.element
        return "title: ${title}, duration: ${duration}, poster: $poster"
    }
}
