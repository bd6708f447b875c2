/*
 * Formats a video's duration, title and current poster value into a one-line summary string.
 */
package extractors

import kotlin.jvm.internal.Ref

internal class VideoInfoSummary(
    private val duration: Float,
    private val title: String,
    private val poster: Ref.ObjectRef<String?>
) : () -> Any {
    override fun invoke(): String {
        return "title: $title, poster: ${poster.element}, duration: $duration"
    }
}
