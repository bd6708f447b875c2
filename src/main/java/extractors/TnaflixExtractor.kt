/*
 * Detects video pages on the site's hosts, turns the page's video-player source tags into download
 * entries, and refreshes expired download links. parseHtml skips the two home URLs and parses the
 * HTML on an IO coroutine. It builds one ParseInfo per MP4 source and hands the list to the
 * adapter result in batches. querySelector applies the same home-page check to tell the caller
 * which element marks a playable page. refreshExpiredUrl runs on the caller's thread, fetches
 * fresh player HTML from the site and rewrites the task's source URL in place.
 */
package extractors

import R.MediaAnalytics
import android.os.Bundle
import analytics.LogCategory
import com.synerix.android.downloader.db.task.NovaTask
import app.fetch.ItemBatchProcessor
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2
import logging.recordException
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import org.jsoup.Jsoup
import app.downloader.parse.ParseInfo
import parseadapter.AdapterParseHelper
import app.util3.EventAgent
import app.util3.UrlClassifier

object TnaflixExtractor : BaseExtractor() {
    override fun isSupportedUrl(url: String): Boolean {
        val host = UrlClassifier.extractHost(url)
        return host != null && host.contains("tnaflix.com", false)
    }

    override fun parseHtml(
        url: String,
        html: String,
        adapterParseHelper: AdapterParseHelper
    ) {
        // Only these exact strings count as home pages; any extra path or query falls through to
        // parsing.
        if (url == "https://www.tnaflix.com/"
            || url == "https://m.tnaflix.com/"
        ) {
            adapterParseHelper.setParseBtnType("adapter", "nativeBtn", "home")
            return
        }
        // parseHtml returns at once, and results reach the adapter later from an IO thread.
        MainScope().launch(Dispatchers.IO) {
            try {
                val result = ArrayList<ParseInfo>()
                val document = Jsoup.parse(html)
                val videoPlayer = document.selectFirst("video[id=video-player]")
                if (videoPlayer != null) {
                    val sources = videoPlayer.getElementsByTag("source")
                    val videoName = parseTitle(html)
                    val thumbUrl = parseThumbnail(html)
                    // A missing or non-numeric data-duration attribute gives 0f instead of
                    // throwing.
                    val duration =
                        runCatching { videoPlayer.attr("data-duration").toFloat() }.getOrDefault(0f)

                    Logger2.appLogger.post {
                        "handleHtml: duration=$duration, name=$videoName, thumbnail=$thumbUrl"
                    }

                    sources.forEach { entry ->
                        val src = entry.attr("src")
                        // A size of "720" becomes quality "720p"; a missing size yields just "p".
                        val quality = entry.attr("size") + "p"
                        val type = entry.attr("type")
                        // Sources of any other type are dropped, as are sources whose quality
                        // contains "auto" in any letter case.
                        if (type == "video/mp4" && !quality.contains("auto", true)) {
                            result.add(
                                ParseInfo(src).also { parseInfo ->
                                    parseInfo.name = "${videoName}_${quality}.mp4"
                                    parseInfo.thumbnailUrl = thumbUrl
                                    parseInfo.mediaUrlList = arrayListOf(src)
                                    parseInfo.quality = quality
                                    parseInfo.fromUrl = url
                                    parseInfo.duration = duration
                                    parseInfo.fileType = 1
                                })
                        }
                    }
                }
                // Nothing is logged or shown when no source qualified, including when the player
                // element is absent.
                if (result.isEmpty()) {
                    return@launch
                }
                MediaAnalytics.logDetectSuccess(LogCategory.ADAPTER, url)
                // If no adapter result exists for this URL, work stops here, after the detect
                // event has already been logged.
                val adapterResult = getAdapterResult(adapterParseHelper, url) ?: return@launch
                adapterParseHelper.adaptViaExtractors(url)
                adapterResult.replaceData(result.toSet())
                ItemBatchProcessor.process(result) {
                    adapterResult.addParseInfo(it, false)
                }
            } catch (e: Throwable) {
                e.recordException {
                    "handleHtml error"
                }
            }
        }
    }

    /**
     * The empty selector for home pages mirrors the early return in parseHtml.
     */
    override fun querySelector(url: String): String {
        if (url == "https://www.tnaflix.com/"
            || url == "https://m.tnaflix.com/"
        ) {
            return ""
        }
        return "video[id=video-player]"
    }

    override fun refreshExpiredUrl(task: NovaTask) {
        Logger2.appLogger.post { "refreshExpiredUrl: $task" }
        val fromUrl = task.fromUrl ?: return
        try {
            val pattern = "https://www.tnaflix.com/.*/video(\\d+)"
            val matcher = Pattern.compile(pattern).matcher(fromUrl)
            val videoId = if (matcher.find()) matcher.group(1) else null
            Logger2.appLogger.post { "refreshExpiredUrl: videoId=$videoId" }
            if (videoId.isNullOrBlank()) {
                return
            }
            val videoUrl = "https://www.tnaflix.com/ajax/video-player/${videoId}"
            val request = Request.Builder()
                .url(videoUrl)
                .addHeader("Cookie", getCookies(fromUrl))
                .addHeader("Referer", fromUrl)
                .addHeader("x-requested-with", "xmlhttprequest")
                .build()
            // execute() blocks, so this method must be called off the main thread.
            val response: Response = client.newCall(request).execute()
            Logger2.appLogger.post { "refreshExpiredUrl: response=$response" }
            if (response.isSuccessful) {
                // string() reads the whole body and closes it.
                val content = response.body!!.string()
                val json = JSONObject(content)
                // getBoolean throws if the key is missing, and that error is caught below.
                val success = json.getBoolean("success")
                if (success) {
                    val videoDoc = Jsoup.parse(json.getString("html"))
                    val anyVideo = videoDoc.getElementsByTag("video").firstOrNull()
                    val sources = anyVideo?.getElementsByTag("source").orEmpty()

                    // 用旧sourceUrl的文件名匹配新的source
                    val fileName = task.sourceUrl.split("?").first().split("/").last()
                    for (sourceEle in sources) {
                        val src = sourceEle.attr("src")
                        // The first new src containing that name wins; if none matches, the task
                        // is left unchanged.
                        if (src.contains(fileName)) {
                            Logger2.appLogger.post { "refreshExpiredUrl: newSourceUrl=$src" }
                            task.sourceUrl = src
                            task.isUrlValid = true
                            task.isUrlExpired = false
                            task.isSourceUrlRefreshed = true
                            val bundle = Bundle()
                            bundle.putString("site", UrlClassifier.extractHost(fromUrl))
                            EventAgent.logEventWithBundle(bundle, "web_download_refreshed_url_start")
                            break
                        }
                    }
                }
            } else {
                // Only the failed response is closed explicitly; on success, reading the body
                // already closed it.
                response.close()
            }
        } catch (e: Throwable) {
            e.recordException {
                "refreshExpiredUrl error"
            }
        }
    }
}
