/*
 * A no-argument function object whose result depends on kind. With kind 0 the payload is a URL
 * string, which is parsed through MediaParser.parseAioTwitter and wrapped in a FetchResult, or
 * turned into a failure result if it throws. Any other kind expects a Ref holding a FetchResult
 * and returns a text description of its status.
 */
package app.parse

import app.twitter.model.TwiPostData
import fetch.FetchResult
import app.instagram.util.ApiResponseUtils
import errors.ErrorCodes
import app.media.MediaParser
import app.net.HttpResultHelper
import java.io.Serializable
import kotlin.jvm.internal.Ref

class AiovideoParseTask(val kind:Int, val payload: Serializable) : () -> Any? {
    override fun invoke(): Any? {
        return when(kind){
            0->{
                val url = payload as String
                return try {
                    FetchResult(url, 2000, "success",
                        MediaParser.parseAioTwitter(url)
                    )
                } catch (e: Exception) {
                    HttpResultHelper.failure(
                        ErrorCodes.codeOf(e),
                        url,
                        "parseWithAiovideodownloaderApi, [${e::class.java.simpleName}]${e.message}"
                    )
                }
            }
            else->{
                // The cast is unchecked, so only the raw Ref.ObjectRef type is verified at
                // runtime.
                val r = payload as Ref.ObjectRef<FetchResult<TwiPostData>>
                "InsParser:: NativeNoLogin parse complete: ${ApiResponseUtils.describeStatus(r.element)}"
            }
        }
    }
}
