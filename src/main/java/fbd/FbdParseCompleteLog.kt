/*
 * Formats the final parse outcome on demand, reading code, message and data from the shared result
 * holder when invoked.
 */
package fbd

import app.media.fb.FbParseResult
import fetch.FetchResult
import kotlin.jvm.internal.Ref

class FbdParseCompleteLog(
    val result: Ref.ObjectRef<FetchResult<FbParseResult>?>,
) : () -> String {
    override fun invoke(): String =
        "FbdParser:: FBDParser parse complete: code=${result.element?.code}, msg=${result.element?.message}, data=${result.element?.data}"
}
