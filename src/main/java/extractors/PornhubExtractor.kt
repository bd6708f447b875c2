/*
 * Renews the source URL of a download task for a second host by scraping its origin page again.
 * refreshExpiredUrl fetches the page, pulls out the mediaDefinitions JSON array with a regex and
 * walks its entries. For an HLS task, it takes the hls entry whose URL contains the second-to-last
 * path segment of the task's current URL, parses it with M3u8Parser and copies the first item's
 * URL, media list, key and IV into the task. For an mp4 task, it requests each mp4 entry's URL
 * with the page's cookies and takes the returned videoUrl that contains the last path segment of
 * the current URL. The first entry that produces a refresh marks the task valid, records an event
 * and ends the method. Errors are logged and swallowed.
 */
package extractors

import android.os.Bundle
import app.util3.EventAgent
import util.extractHost
import app.webview.LazyTikTokLogMessage
import app.webview.LazyWebLogMessage
import app.fetch.M3u8Parser
import com.synerix.android.downloader.db.task.NovaTask
import extractors.HlsLinkLog
import logging.Logger2
import okhttp3.Request
import java.util.regex.Pattern
import org.json.JSONArray

/**
 * https://www.pornhub.com/
 */
object PornhubExtractor: BaseExtractor() {
    override fun isSupportedUrl(url: String): Boolean {
        val host = url.extractHost()
        return host != null && host.contains("pornhub.com")
    }

    override fun refreshExpiredUrl(task: NovaTask) {
        Logger2.log(LazyTikTokLogMessage(task, 2))
        // A task with no origin page cannot be refreshed, so it is left as it is.
        val fromUrl = task.fromUrl ?: return
        try {
            val html = fetchBody(fromUrl, null) ?: return
            // Group 1 captures a JSON array starting at "[{" and ending lazily at the first "}"
            // that is followed by "]". For example, mediaDefinitions: [{"a":1},{"b":2}] captures
            // [{"a":1},{"b":2}].
            val pattern = Pattern.compile("mediaDefinitions[\"']?\\s*:\\s*(\\[\\{.+?\\s*\\}\\s*])")
            val matcher = pattern.matcher(html)
            if (matcher.find()) {
                val groupJson = matcher.group(1)
                val mediaArray = JSONArray(groupJson)
                val mediaArraySize = mediaArray.length()
                var hasRefreshed = false
                for (index in 0 until mediaArraySize) {
                    val mediaDefinition = mediaArray.getJSONObject(index)
                    val mediaFormat = mediaDefinition.getString("format")
                    val mediaVideoUrl = mediaDefinition.getString("videoUrl")
                    if (mediaFormat == "hls" && task.isM3u8) {
                        // For example, ".../abc/key123/index.m3u8?x=1" gives the segments ending
                        // "key123" and "index.m3u8", so tsKeyId is "key123"; a URL with fewer than
                        // two segments throws, and the catch below absorbs it.
                        val pathSeg = task.sourceUrl.split("?").first().split("/")
                        val tsKeyId = pathSeg[pathSeg.size - 2]
                        if (mediaVideoUrl.contains(tsKeyId)) {
                            // hls类型的m3u8链接
                            val mediaItemList = M3u8Parser(
                                sourceUrl = mediaVideoUrl,
                                pageUrl = fromUrl
                            ).parseMediaItems()
                            val latestParseInfo = mediaItemList?.firstOrNull()
                            if (latestParseInfo != null) {
                                Logger2.log(LazyWebLogMessage(latestParseInfo, 3))
                                // 存在更新的m3u8链接
                                task.sourceUrl = latestParseInfo.sourceUrl
                                task.mediaUrlList = latestParseInfo.mediaUrlList
                                // The parser's payload and extractorName fields are used here as
                                // the task's encryption key and IV.
                                task.encryptKey = latestParseInfo.payload
                                task.encryptionIV = latestParseInfo.extractorName

                                hasRefreshed = true
                            }
                        }
                    }
                    if (mediaFormat == "mp4" && task.isM3u8.not()) {
                        // execute is synchronous and blocks the calling thread until the response
                        // arrives.
                        val getMediaResponse = client.newCall(Request.Builder().apply {
                            url(mediaVideoUrl)
                            addHeader("Cookie", getCookies(fromUrl))
                        }.build()).execute()
                        Logger2.log(PornhubApiLog(getMediaResponse, mediaVideoUrl))
                        if (getMediaResponse.isSuccessful) {
                            // A null body throws at this point, and the catch below absorbs it.
                            val body = getMediaResponse.body!!.string()
                            val mediaArray = JSONArray(body)
                            // For example, ".../720P_4000K_123.mp4?t=1" gives
                            // "720P_4000K_123.mp4", which must appear in a returned videoUrl.
                            val lastTag = task.sourceUrl.split("?").first().split("/").last()
                            val mediaTagArraySize = mediaArray.length()
                            for (tagIndex in 0 until mediaTagArraySize) {
                                val mediaTagObj = mediaArray.getJSONObject(tagIndex)
                                val requestUrl = mediaTagObj.getString("videoUrl")
                                if (requestUrl.contains(lastTag)) {
                                    Logger2.log(HlsLinkLog(requestUrl, 2))
                                    task.sourceUrl = requestUrl
                                    hasRefreshed = true
                                    break
                                }
                            }
                        }
                        getMediaResponse.close()
                    }
                    // The check runs after each entry, so the first entry that refreshes the task
                    // ends the method and later entries are not examined; if no entry refreshes
                    // it, the task's flags stay unchanged.
                    if (hasRefreshed) {
                        task.isUrlValid = true
                        task.isUrlExpired = false
                        task.isSourceUrlRefreshed = true

                        EventAgent.logEventWithBundle(
                            Bundle().apply {
                                // The host is recorded so the refresh event can be grouped by
                                // site.
                                putString("site", fromUrl.extractHost())
                            },
                            "web_download_refreshed_url_start"
                        )
                        return
                    }
                }
            }
        } catch (t: Throwable) {
            // Errors are logged the same way as in the other extractor: trees that come before the
            // first tree able to log at level 6 get a null message.
            if (Logger2.isLoggable(6)) {
                var message: String? = null
                for (tree in Logger2.trees) {
                    if (message == null && tree.isLoggable(6)) {
                        message = "refreshExpiredUrl error"
                    }
                    tree.log(6, message, t)
                }
            }
        }
    }
}
