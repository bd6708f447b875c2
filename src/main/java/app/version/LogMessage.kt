/*
 * Builds a log line on demand from kind and payload: 0 prefixes an OkHttp line, 1 wraps a WebView
 * URL, and any other kind needs a Ref.ObjectRef holding a ParseResult.
 */
package app.version

import app.tiktok.ParseResult
import app.facebook.InsParser
import kotlin.jvm.internal.Ref
import java.io.Serializable

class LogMessage(val kind: Int, val payload: Serializable) : () -> String {
    override fun invoke(): String {
        return when (kind) {
            0 -> "okhttp: " + payload as String
            1 -> " webview load url >>> ${payload as String} "
            else -> {
                val result = (payload as Ref.ObjectRef<*>).element as ParseResult<*>
                "InsParser:: ServerParseNew parse complete: $result"
            }
        }
    }
}
