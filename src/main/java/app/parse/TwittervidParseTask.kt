/*
 * Runs MediaParser.parseTwitterPicker for one URL as a no-argument function and returns a
 * FetchResult for both success and failure.
 */
package app.parse

import app.twitter.model.TwiPostData
import fetch.FetchResult
import errors.ErrorCodes
import app.media.MediaParser
import app.net.HttpResultHelper

class TwittervidParseTask(private val url: String) : () -> FetchResult<TwiPostData> {
    override fun invoke(): FetchResult<TwiPostData> {
        return try {
            FetchResult(url, 2000, "success",
                MediaParser.parseTwitterPicker(url)
            )
        } catch (e: Exception) {
            // Any Exception becomes a failure whose code comes from ErrorCodes.codeOf.
            HttpResultHelper.failure(
                ErrorCodes.codeOf(e),
                url,
                "parseWithTwittervidApi, [${e::class.java.simpleName}]${e.message}"
            )
        }
    }
}
