/*
 * Builds a log message lazily from source, cast according to sourceType: 0 as an InsPostDataNode,
 * 1 as a Ref holding a ParseResult, anything else as a File.
 */
package app.facebook

import app.tiktok.ParseResult
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.ump.ins.data.InsPostDataNode
import java.io.File
import kotlin.jvm.internal.Ref

class ParseMessageSupplier(
    val source: Any?,
    val sourceType: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (sourceType) {
            0 -> "parseInfo node: ${source as InsPostDataNode}"
            1 -> {
                val ref = source as Ref.ObjectRef<*>
                // A null element yields null for both code and message in the text.
                val code = (ref.element as ParseResult<*>?)?.code
                val error = (ref.element as ParseResult<*>?)?.message
                "TikTokParse#serverParse failed ! [$code] $error"
            }
            else -> NovaDownloader.describeMissingTempFile(source as File)
        }
    }
}
