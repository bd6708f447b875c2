/*
 * Formats an error report with the exception's code and the URL.
 */
package app.media.facebook

import com.synerix.android.ump.base.exception.BaseParseException

class ParseErrorReportLog(
    val url: String,
    val error: Throwable
) : () -> String {
    override fun invoke(): String {
        // error must be a BaseParseException, as it is cast here; ClientExtractorParser passes
        // only such exceptions.
        return "新方案 错误上报::: "
            .plus((error as BaseParseException).code)
            .plus(" : ")
            .plus(url)
    }
}
