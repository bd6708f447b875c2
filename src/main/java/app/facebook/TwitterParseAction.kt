/*
 * Parses an X link on the device with the stored session cookie and reports the outcome through
 * onResult. It logs an analytics event with type "X" at start, on success and on failure. A result
 * code of 2000 is mapped to media by XParser.parseMedia and delivered as success. Any other code
 * either hands the link, its mapped download source and onResult to the server parser when the
 * remote flag equals 1, or reports false with no data.
 */
package app.facebook

import android.os.Bundle
import app.common.RemoteConfigHelper
import app.common.SessionHelper
import app.download.link.EntranceType
import app.download.link.LinkParseManager
import app.download.link.PrimaryResultNotifierAlt
import app.twitter.model.TwiPostData
import fetch.FetchResult
import app.parse.TwitterParser
import app.serverparse.ServerParserHelper
import app.util3.EventAgent

class TwitterParseAction(
    private val link: String,
    private val onResult: PrimaryResultNotifierAlt,
    private val resultMapper: XParser,
    private val serverConfig: EntranceType
) {
    fun parse() {
        val logger = logging.Logger2
        logger.k("LINK::")
        logger.a { "parse: $link" }
        val startBundle = Bundle()
        startBundle.putString("type", "X")
        EventAgent.logEventWithBundle(startBundle, "a1_7_sdk_parse_start")
        // The cookie is read again on each call, so a session change between calls is picked up.
        val cookie = SessionHelper.getTwitterCookie()
        val result: FetchResult<TwiPostData> = TwitterParser.parseTweetWithFallbacks(link, cookie)
        logger.k("LINK::")
        logger.a { "result: $result" }
        // Only code 2000 counts as success; every other code takes the failure path.
        if (result.code == 2000) {
            val successBundle = Bundle()
            successBundle.putString("type", "X")
            EventAgent.logEventWithBundle(successBundle, "a1_7_sdk_parse_succ")
            onResult.invoke(true, XParser.parseMedia(link, result))
        } else {
            val failureBundle = Bundle()
            failureBundle.putString("type", "X")
            EventAgent.logEventWithBundle(failureBundle, "a1_7_sdk_parse_fail")
            // Fall back to the server-side parser when it is enabled remotely.
            if (RemoteConfigHelper.getLongConfig("is_twd_server_parse_enable") == 1L) {
                val serverBundle = Bundle()
                serverBundle.putString("type", "X")
                EventAgent.logEventWithBundle(serverBundle, "a1_7_server_parse_start")
                // On this path onResult is handed to the server parser and is not invoked here.
                ServerParserHelper.serverParse(
                    link,
                    LinkParseManager.LinkSourceMapper.toDownloadSource(serverConfig),
                    NoOpCallback(),
                    onResult,
                    null
                )
            } else {
                // With the flag at any value other than 1, the caller gets false and null straight
                // away.
                onResult.invoke(false, null)
            }
        }
    }
}
