/*
 * Formats the fixed name and duration, plus whatever the shared poster reference holds at call
 * time, into one log line.
 */
package extractors

import kotlin.jvm.internal.Ref

internal class DebugInfoSupplier(
    private val duration: Float,
    private val name: String,
    private val poster: Ref.ObjectRef<*>,
) : () -> Any {

    override fun invoke(): Any {
        val posterUrl = poster.element
        return "name: $name, duration: $duration, poster: $posterUrl"
    }
}
