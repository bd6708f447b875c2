/*
 * Runnable that waits up to 60 seconds for the page HTML, runs it through SocialPageExtractor, and
 * hands a FetchResult to the callback. The code is 2000 when media is found. It is emptyParseCode
 * when extraction throws or finds no media, and emptyContentCode when the latch fired but the
 * content is null or empty. It is timeoutCode when the wait expired or no latch was set.
 * Afterwards it logs a parse_hd_success or parse_hd_fail event.
 */
package com.synerix.android.ump.fb.hd

import androidx.core.os.bundleOf
import fbd.BaseParserConfig
import app.device.DeviceUtils
import app.extractor.social.SocialPageExtractor
import app.media.fb.FbParseResult
import fetch.FetchResult
import java.util.concurrent.TimeUnit

class HdParseTask(
    private val client: FbHDParseClient,
    private val loadUrl: String,
    private val videoID: String,
    private val callback: (FetchResult<FbParseResult>) -> Unit
) : Runnable {
    override fun run() {
        FbHDParseClient.logger.info(Await60sLog)
        // PageFinishedLog measures its elapsed time from this value.
        client.startTime = System.currentTimeMillis()
        // Wait for the page script to deliver the HTML content
        val finishLatch = client.contentLatch?.await(60, TimeUnit.SECONDS) ?: false
        val webContent = client.webContent
        val fetchResult = if (finishLatch && webContent != null && webContent.isNotEmpty()) {
            FbHDParseClient.logger.debug(ParsingHdLog)
            // runCatching turns any extractor exception into null, which falls into the
            // emptyParseCode branch.
            val result = kotlin.runCatching {
                SocialPageExtractor.parseVideoPage(
                    videoID,
                    client.webContent!!,
                    "",
                    true
                )
            }.getOrNull()
            if (result == null || !result.hasMedia) {
                FetchResult(
                    loadUrl,
                    client.emptyParseCode,
                    "parseWebPage is empty",
                    FbParseResult(null)
                )
            } else {
                FetchResult(loadUrl, 2000, "success", result)
            }
        } else {
            // Reaching here with finishLatch true means the content was null or empty. False means
            // 60 seconds passed without a count-down, or the latch was null.
            val code = if (finishLatch) {
                client.emptyContentCode
            } else {
                client.timeoutCode
            }
            val msg = if (finishLatch) {
                "Html Content is Empty[$loadUrl] [${DeviceUtils.getCountryCode(BaseParserConfig.app)}]"
            } else {
                "execute over 60s"
            }
            FetchResult(loadUrl, code, msg, FbParseResult(null))
        }
        // HD when any media carries a "P" quality label or order 2
        val hasHd = fetchResult.data?.let {
            // qualityLabel is checked case-insensitively, so a label like "720p" counts as HD.
            it.mediaList?.any { mediaSet ->
                mediaSet.mediaList?.filterNotNull()?.any { media ->
                    media.qualityLabel.endsWith("P", true) || media.order == 2
                } == true
            } == true
        } == true
        val event = if (hasHd) {
            "parse_hd_success"
        } else {
            "parse_hd_fail"
        }
        // The event is tagged with the video ID under the "site" key.
        BaseParserConfig.LogHelpers.logEvent(bundleOf("site" to videoID), event)
        FbHDParseClient.logger.debug(HdResultLog(fetchResult))
        callback.invoke(fetchResult)
    }
}
