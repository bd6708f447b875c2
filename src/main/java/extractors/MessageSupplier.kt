package extractors

import kotlin.jvm.internal.Ref
import okhttp3.Request
import okhttp3.Response

/** Lazily built log message; [kind] selects which message is produced. */
class MessageSupplier(
    val kind: Int,
    val first: Any,
    val second: Any
) : () -> Any {

    /**
     * Kind 0 expects two Strings and any other kind a Request and Response. Wrong types throw
     * ClassCastException only when invoked.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> "title: ${first as String}, poster: ${second as String}"
            else -> "callNaverApi ${(first as Request).url}, code: ${(second as Response).code}"
        }
    }
}
