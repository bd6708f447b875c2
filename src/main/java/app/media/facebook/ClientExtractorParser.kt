/*
 * Parses an already fetched page on the device, used as a function of page text and URL. It logs
 * the time since startTimeMillis, runs SocialPageExtractor.parseVideoPage, and records the success
 * or failure code through BaseParserConfig.logUrl. A BaseParseException is reported, logged as an
 * analytics event and rethrown. Any other throwable is only logged, which leaves result null. The
 * final check then turns a null result, or one without media, into BaseParseException 8811, so
 * callers get either a result with media or an exception.
 */
package app.media.facebook

import androidx.core.os.bundleOf
import app.extractor.social.SocialPageExtractor
import app.media.fb.FbParseResult
import com.synerix.android.ump.base.exception.BaseParseException
import fbd.BaseParserConfig
import fbd.FbdParserFactory
import logging.Logger2

class ClientExtractorParser(
    val siteName: String,
    val startTimeMillis: Long
) : (String, String) -> FbParseResult {
    override fun invoke(page: String, newUrl: String): FbParseResult {
        FbdParserFactory.logger().log(ElapsedTimeLog(startTimeMillis))
        FbdParserFactory.logger().log(WebPageParseLog(siteName, newUrl))
        Logger2.info(ParseStartLog)
        var result: FbParseResult? = null
        try {
            result = SocialPageExtractor.parseVideoPage(siteName, page, newUrl, false)
            Logger2.info(ParseSuccessLog)
            result.hasMedia
            BaseParserConfig.logUrl(16, "ClientExtractor", siteName)
        } catch (ep: Throwable) {
            Logger2.info(ParseFailLog(ep))
            BaseParserConfig.logUrl(48, "ClientExtractor", siteName)
            // Only BaseParseException carries the code that goes into the report and the event
            // bundle, so other errors end up at the 8811 check below.
            if (ep is BaseParseException) {
                FbdParserFactory.logger().report(ParseErrorReportLog(newUrl, ep))
                val params = bundleOf(
                    "site" to siteName,
                    "code" to ep.code.toString(),
                    "real_cause" to ep.message,
                    "species" to FbdParserFactory.classifyUrl(newUrl)
                )
                BaseParserConfig.logEvent(params, "new_parse_error_report")
                throw ep
            }
        }
        // Reached after success or after a swallowed non-BaseParseException failure.
        if (result == null || !result.hasMedia) {
            throw BaseParseException(8811, "new extract result invalid")
        }
        return result
    }
}
