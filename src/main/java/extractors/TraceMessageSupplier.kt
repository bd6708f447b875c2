/*
 * Builds one of two trace strings only when invoked: kind 0 expects a Ref.ObjectRef and an
 * ArrayList, and any other kind expects a String and an EntranceType.
 */
package extractors

import app.download.link.EntranceType
import java.io.Serializable
import kotlin.jvm.internal.Ref

/** Lazily built trace message; [kind] selects which message is produced. */
class TraceMessageSupplier(
    val first: Serializable,
    val second: Serializable,
    val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // Wrong argument types throw ClassCastException at invocation, not at
                // construction.
                val formatRef = first as Ref.ObjectRef<*>
                val list = second as java.util.ArrayList<*>
                "parse m3u8 format, ${formatRef.element}, size: ${list.size}"
            }
            else -> "start parseFB url: ${first as String} linkFrom: ${second as EntranceType} =>"
        }
    }
}
