/*
 * Builds the message for the end of client parsing on demand: milliseconds elapsed since
 * startTime, the URL, and the result code read from the shared holder at invoke time.
 */
package fbd

import app.media.fb.FbParseResult
import fetch.FetchResult
import kotlin.jvm.internal.Ref

class ClientParseEndLog(
    val startTime: Long,
    val url: String,
    val result: Ref.ObjectRef<FetchResult<FbParseResult>?>,
) : () -> String {
    override fun invoke(): String =
        "parsePost -> client_new_parse end: cost: ${System.currentTimeMillis() - startTime} ; url = $url, result.code=${result.element?.code}"
}
