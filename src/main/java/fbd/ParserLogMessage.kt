/*
 * Chooses a log message by kind: 0 casts payload to the shared result holder and reports success
 * only when code is 2000, otherwise printing the result; any other kind prints payload as a token.
 */
package fbd

import app.media.fb.FbParseResult
import fetch.FetchResult
import java.io.Serializable
import kotlin.jvm.internal.Ref

class ParserLogMessage(
    val kind: Int,
    val payload: Serializable,
) : () -> String {
    override fun invoke(): String = when (kind) {
        0 -> {
            @Suppress("UNCHECKED_CAST")
            val ref = payload as Ref.ObjectRef<FetchResult<FbParseResult>?>
            "FbdParser:: ServerParser parse complete: ${
                if (ref.element?.code == 2000) "success" else "fail, ${ref.element}"
            }"
        }
        else -> "parseAudio: csrfToken: $payload"
    }
}
