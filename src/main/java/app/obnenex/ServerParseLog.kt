/*
 * Builds the server-parse start log line, taking the error code from the shared result ref and
 * adding the elapsed milliseconds.
 */
package app.obnenex

import com.synerix.android.ump.ins.data.InsPostData
import fetch.FetchResult
import kotlin.jvm.internal.Ref

internal class ServerParseLog(
    private val resultRef: Ref.ObjectRef<FetchResult<InsPostData>>,
    private val tookTimeMs: Int
) : () -> String {
    override fun invoke(): String {
        // Read when invoked, so the ref must hold a result by the time the message is built.
        val result = resultRef.element
        return "InsParser:: ServerParseNew parse start... errorCode=${result.code}, tookTimeMs=" +
                "$tookTimeMs, extra="
    }
}
