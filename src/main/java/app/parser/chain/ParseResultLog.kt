/*
 * Builds one of two log messages on demand, chosen by kind: 0 casts payload to a list of
 * SpiderConfig and joins their names with "->". Any other kind reads a FetchResult from a
 * Ref.ObjectRef and reports success only when its code is 2000.
 */
package app.parser.chain

import com.synerix.android.ump.jsspider.SpiderConfig
import fetch.FetchResult
import java.io.Serializable
import kotlin.jvm.internal.Ref

internal class ParseResultLog(
    val kind: Int,
    val payload: Serializable,
) : () -> String {
    override fun invoke(): String {
        return when (kind) {
            0 -> {
                val spiders = payload as ArrayList<SpiderConfig>
                spiders.joinToString(separator = "->", transform = ConfigNameMapper.NAME_GETTER)
                    .let {
                        "parseSpiderChain >>> $it"
                    }
            }

            else -> {
                val result = (payload as Ref.ObjectRef<FetchResult<*>?>).element
                // A null result also lands in the fail branch and prints as "fail, null".
                val text = if (result?.code == 2000) {
                    "success"
                } else {
                    "fail, $result"
                }
                "FbdParser:: ClientParser parse complete: $text"
            }
        }
    }
}
