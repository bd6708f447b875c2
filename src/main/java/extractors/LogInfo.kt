/*
 * Builds a log line lazily: each call reads the current values of the shared refs, so changes made
 * after construction appear in the text.
 */
package extractors

import kotlin.jvm.internal.Ref

class LogInfo(
    val tempDuration: Ref.FloatRef,
    val title: String,
    val poster: Ref.ObjectRef<*>,
    val videoUrl: Ref.ObjectRef<*>
) : () -> Any {

    override fun invoke(): Any {
        val duration = tempDuration.element
        val posterValue = poster.element
        val videoUrlValue = videoUrl.element

        return "duration: $duration, title: $title, poster: $posterValue, videoUrl: $videoUrlValue"
    }

}
