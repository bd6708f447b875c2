/*
 * Formats the server proxy end message with the URL and the holder's non-null result code and
 * data.
 */
package fbd

import app.media.fb.FbParseResult
import fetch.FetchResult
import kotlin.jvm.internal.Ref

class ServerProxyEndLog(
    val url: String,
    val result: Ref.ObjectRef<FetchResult<FbParseResult>>,
) : () -> String {
    override fun invoke(): String =
        "parsePost -> server_proxy end: url = $url, result.code=${result.element.code}, result.data=${result.element.data}"
}
