/*
 * A function object that formats a log line with title, duration and poster when invoked. The
 * constructor used sets kind: 0 stores a String poster, and 1 stores a Ref.ObjectRef whose element
 * is read only at invoke time, so later changes to it appear in the line.
 */
package extractors

import kotlin.jvm.internal.Ref
import java.io.Serializable

class DescriptionProvider : () -> Any {
    val kind: Int
    val title: String
    val poster: Serializable
    val duration: Float

    constructor(
        duration: Float,
        title: String,
        poster: Ref.ObjectRef<*>,
    ) {
        this.kind = 1
        this.title = title
        this.duration = duration
        this.poster = poster
    }

    constructor(
        title: String,
        poster: String,
        duration: Float,
    ) {
        this.kind = 0
        this.title = title
        this.poster = poster
        this.duration = duration
    }

    override fun invoke(): Any {
        return when (kind) {
            0 -> "title: $title, poster: ${poster as String}, duration: $duration"
            else -> "title: $title, duration: $duration, poster: ${(poster as Ref.ObjectRef<*>).element}"
        }

    }

}
