package extractors

import kotlin.jvm.internal.Ref
import okhttp3.Request
import okhttp3.Response
import vd.g_2

/** Lazily built log message; [kind] selects which message is produced. */
class MessageSupplier(
    val kind: Int,
    val first: Any,
    val second: Any
) : () -> Any {

    /**
     * Kind 0 expects two Strings and kind 1 a Request and Response. Any other kind expects an
     * IntRef and a g_2. Wrong types throw ClassCastException only when invoked.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> "title: ${first as String}, poster: ${second as String}"
            1 -> "callNaverApi ${(first as Request).url}, code: ${(second as Response).code}"
            else -> {
                val digitCount = first as Ref.IntRef
                val operation = second as g_2
                "Only found ${digitCount.element} digits in a row, but need to parse ${operation.b()}"
            }
        }
    }
}
