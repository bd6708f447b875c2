/*
 * Reads video details from the first application/ld+json script on pages from a fixed set of
 * hosts. isSupportedUrl matches the host. parseHtml treats each site's root URL as a home page and
 * only sets the parse button type. Any other page is parsed on a detached IO coroutine into one
 * ParseInfo, which is handed to the search data returned by getAdapterResult. refreshExpiredUrl
 * fetches the task's origin page again on the caller's thread and stores a fresh content URL on
 * the task. Both paths look up "contentUrl" first, then "contentURL".
 */
package extractors

import analytics.LogCategory
import android.os.Bundle
import app.downloader.parse.ParseInfo
import app.fetch.ItemBatchProcessor
import app.fetch.ItemCallback
import app.util3.EventAgent
import app.util3.UrlClassifier
import com.synerix.android.downloader.db.task.NovaTask
import R.MediaAnalytics
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2
import org.json.JSONObject
import org.jsoup.Jsoup
import parseadapter.AdapterParseHelper

/**
 * 从页面的 application/ld+json 脚本中解析视频信息
 */
object ApplicationJsonWebsiteExtractor : BaseExtractor() {

    override fun isSupportedUrl(url: String): Boolean {
        val host = UrlClassifier.extractHost(url)
        return host == ("www.xxxbule.com") ||
                host == ("xnxxsex.net") ||
                host == ("xnxx.com.se") ||
                host == ("sex4arab.xxx") ||
                host == ("www.xxxlist.bar")
    }

    override fun parseHtml(
        url: String,
        html: String,
        adapterParseHelper: AdapterParseHelper
    ) {
        // Only these exact root URLs, with the trailing slash, count as home pages. A root URL
        // without the slash, or with a query string, falls through to parsing.
        when (url) {
            "https://www.xxxbule.com/",
            "https://www.xxxlist.bar/",
            "https://xnxx.com.se/",
            "https://xnxxsex.net/",
            "https://sex4arab.xxx/" -> {
                adapterParseHelper.setParseBtnType("adapter", "nativeBtn", "home")
                return
            }

            else -> {
            }
        }

        // The coroutine is not tied to any caller scope, so parseHtml returns before any result is
        // delivered and the caller cannot await or cancel it.
        MainScope().launch(Dispatchers.IO) {
            try {
                val document = Jsoup.parse(html)
                // Only the first ld+json block is read. If that block has no content URL, the page
                // yields nothing even when a later block has one.
                val jsonScript =
                    document.selectFirst("script[type=application/ld+json]") ?: return@launch
                val jsonObject = JSONObject(jsonScript.data())
                Logger2.log { jsonObject }
                // If "contentUrl" is absent, the value of "contentURL" is used. If both are absent
                // the result is "", which the blank check below rejects.
                var videoUrl = jsonObject.optString("contentUrl", jsonObject.optString("contentURL"))
                if ((videoUrl == null) || videoUrl.isBlank()) {
                    return@launch
                }
                var thumbnailUrl = ""
                // The thumbnail may be a JSON array or a plain string. An array gives its first
                // element; for a string key optJSONArray yields null and the check below reads it
                // as a string.
                jsonObject.optJSONArray("thumbnailUrl")?.let {
                    thumbnailUrl = it.optString(0)
                }
                if (thumbnailUrl.isBlank()) {
                    thumbnailUrl = jsonObject.optString("thumbnailUrl")
                }
                if (thumbnailUrl.startsWith("//")) {
                    thumbnailUrl = "https:$thumbnailUrl"
                }
                // The default title applies only when "name" is missing. A present but empty name
                // gives a file name of just ".mp4".
                val title = jsonObject.optString("name", defaultTitle())
                // optString gives "" when "duration" is absent, so a missing or malformed value
                // falls back to 0.
                val durationStr = jsonObject.optString("duration")
                // Example: "PT18M51S" parses to 18*60+51 = 1131 seconds, stored as 1131.0f.
                // Fractional seconds are truncated by toSeconds.
                val duration = runCatching {
                    // PT18M51S
                    Duration.parse(durationStr).toSeconds().toFloat()
                }.getOrDefault(0f)
                Logger2.log {
                    "title: $title, thumbnailUrl: $thumbnailUrl, duration: $duration"
                }

                // The same content URL is used both as the ParseInfo's key and as the only entry
                // in mediaUrlList.
                val info = ParseInfo(videoUrl)
                info.name = "$title.mp4"
                info.thumbnailUrl = thumbnailUrl
                info.mediaUrlList = arrayListOf(videoUrl)
                info.fromUrl = (url)
                info.duration = duration
                info.fileType = 1
                info.extractorSource = "ApplicationJsonWebsiteExtractor"
                MediaAnalytics.logDetectSuccess(LogCategory.ADAPTER, url)
                // replaceData first sets the result to this single item. ItemBatchProcessor then
                // passes the same item back through addParseInfo with false.
                getAdapterResult(adapterParseHelper = adapterParseHelper, url = url)?.let { searchData ->
                    adapterParseHelper.adaptViaExtractors(url)
                    searchData.replaceData(mutableSetOf(info))
                    ItemBatchProcessor.process(
                        listOf(info),
                        object : ItemCallback {
                            override fun onItem(item: ParseInfo) {
                                searchData.addParseInfo(item, false)
                            }
                        })
                }
            } catch (e: Throwable) {
                // Jsoup or JSON failures end up here; they are logged and the caller gets no
                // signal.
                Logger2.e(e) { "handleHtml error" }
            }
        }
    }

    /**
     * Unlike parseHtml this runs on the calling thread without a coroutine. It returns without
     * touching the task when fromUrl is null, nothing is fetched, no ld+json script exists or the
     * URL is blank.
     */
    override fun refreshExpiredUrl(novaTask: NovaTask) {
        val fromUrl = novaTask.fromUrl ?: return

        try {
            val connection = fetchBody(fromUrl, null) ?: return
            val document = Jsoup.parse(connection)
            val jsonScript =
                document.selectFirst("script[type=application/ld+json]") ?: return
            val jsonObject = JSONObject(jsonScript.data())
            val videoUrl = jsonObject.optString("contentUrl", jsonObject.optString("contentURL"))
            Logger2.log { videoUrl }
            if (videoUrl.isNullOrBlank()) return

            // The four task fields are set together, and the refresh event is logged only after
            // they change.
            novaTask.sourceUrl = videoUrl
            novaTask.isUrlValid = true
            novaTask.isUrlExpired = false
            novaTask.isSourceUrlRefreshed = true
            val params = Bundle().apply {
                // The site parameter is the host of the origin page, not of the new video URL.
                putString("site", UrlClassifier.extractHost(fromUrl))
            }
            EventAgent.logEventWithBundle(
                params,
                "web_download_refreshed_url_start"
            )
        } catch (_: Throwable) {
        }
    }
}
