/*
 * Reads the JSON object assigned to window.playlist in a page and builds one MP4 ParseInfo per
 * non-blank "file" in its sources array. parseHtml finds the JSON on the caller's thread.
 * parseSources checks the adapter cache and then builds and stores the results on an IO coroutine,
 * passing them through ItemBatchProcessor and ResultCallback. refreshExpiredUrl fetches the source
 * page again and picks the first source whose URL contains the file name of the task's current
 * URL.
 */
package extractors

import R.MediaAnalytics
import android.os.Bundle
import app.downloader.parse.ParseInfo
import app.fetch.ItemBatchProcessor
import app.fetch.ItemCallback
import app.util3.EventAgent
import app.util3.UrlClassifier
import com.synerix.android.downloader.db.task.NovaTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2
import org.json.JSONObject
import parseadapter.AdapterParseHelper
import analytics.LogCategory
import web.urlcache.UrlDataCache
import java.util.regex.Pattern

internal object NoodleMagazineExtractor : BaseExtractor() {
    override fun isSupportedUrl(url: String): Boolean {
        val host = UrlClassifier.extractHost(url)
        // && binds tighter than ||, so this reads as (host not null and contains the first host)
        // or (host not null and contains the second); a null host gives false.
        return host != null && host.contains("noodlemagazine.com", false) || host != null && host.contains(
            "mat6tube.com",
            false
        )
    }

    override fun parseHtml(url: String, html: String, adapterParseHelper: AdapterParseHelper) {
        // Root, listing and individual video-page URLs on both hosts only set the native button
        // type and return, so the playlist is parsed only for URLs outside these patterns.
        if (url == "https://noodlemagazine.com/" || url == "https://noodlemagazine.com/new-video" || url.startsWith(
                "https://noodlemagazine.com/video/",
                false
            ) || url == "https://mat6tube.com/" || url == "https://mat6tube.com/recent" || url.startsWith(
                "https://mat6tube.com/video/",
                false
            )
        ) {
            adapterParseHelper.setParseBtnType("adapter", "nativeBtn", "home")
            return
        }

        if (!html.isBlank()) {
            try {
                // The lazy group stops at the first "}" followed by optional spaces and ";". For
                // example, {"a":{"b":1}}; is captured whole because the inner "}" is followed by
                // "}", not ";". "." does not cross line breaks, so a playlist spread over several
                // lines is not matched.
                val m = Pattern.compile("window.playlist\\s*=\\s*(\\{.+?\\})\\s*;").matcher(html)
                if (m.find()) {
                    val jsonStr = m.group(1)
                    parseSources(url, html, jsonStr, adapterParseHelper)
                }
            } catch (e: Throwable) {
                if (Logger2.isLoggable(6)) {
                    // The message is built once, for the first tree that accepts errors
                    var message: String? = null
                    for (tree in Logger2.trees) {
                        if (message == null && tree.isLoggable(6)) {
                            message = "handleHtml error"
                        }
                        tree.log(6, message, e)
                    }
                }
            }
        }
    }

    private fun parseSources(
        url: String,
        html: String,
        jsonStr: String?,
        helper: AdapterParseHelper
    ) {
        // The cache is checked here so no coroutine starts without one; the coroutine looks it up
        // again and uses that second result.
        if (jsonStr.isNullOrBlank() || getAdapterResult(helper, url) == null) {
            return
        }
        // Malformed JSON yields null and nothing happens; a missing sources array returns from
        // parseSources itself, since run is inline.
        runCatching {
            JSONObject(jsonStr)
        }.getOrNull()?.run {
            val sources = optJSONArray("sources") ?: return
            MainScope().launch(Dispatchers.IO) {
                val reqInfo = getAdapterResult(helper, url) ?: return@launch
                val mediaTitle = parseTitle(html)
                // optString gives "" when "image" is absent, and then neither prefix rule applies,
                // so the thumbnail stays empty.
                var thumbnailUrl = this@run.optString("image")
                if (thumbnailUrl.startsWith("//")) {
                    thumbnailUrl = "https:${thumbnailUrl}"
                } else if (thumbnailUrl.startsWith('/')) {
                    thumbnailUrl = "https://${UrlClassifier.extractHost(url)}$thumbnailUrl"
                }
                val infos = mutableListOf<ParseInfo>()
                for (i in 0 until sources.length()) {
                    // Entries that are not JSON objects, or whose "file" is missing or blank, are
                    // skipped without stopping the loop.
                    val sourceObj = sources.optJSONObject(i) ?: continue
                    val source = sourceObj.optString("file")
                    if (source.isBlank()) {
                        continue
                    }
                    infos.add(
                        ParseInfo(source).apply {
                            name = "$mediaTitle.mp4"
                            this.thumbnailUrl = thumbnailUrl
                        }
                    )
                    Logger2.debug { "[NoodleMagazineExtractor->handleHtml] size: ${infos.size}, file: $source" }
                }
                if (infos.isEmpty()) {
                    return@launch
                }

                MediaAnalytics.logDetectSuccess(LogCategory.ADAPTER, url)
                helper.adaptViaExtractors(url)
                // Unlike ResultCallback, which passes false, the whole set is added here with
                // true, before each item is reported again through the batch processor.
                reqInfo.addInfos(infos.toSet(), true)
                ItemBatchProcessor.process(infos, ResultCallback(reqInfo))
            }
        }
    }

    private class ResultCallback(
        private val cache: UrlDataCache.AdapterCacheProxy
    ) : ItemCallback {
        override fun onItem(item: ParseInfo) {
            cache.addParseInfo(item, false)
        }
    }

    override fun refreshExpiredUrl(task: NovaTask) {
        Logger2.debug { "refreshExpiredUrl: ${task.sourceUrl}" }

        val fromUrl = task.fromUrl ?: return
        try {
            val sourceUrlName = task.sourceUrl.split("?").first().split("/").last()
            val urlBody = fetchBody(fromUrl, null) ?: return
            val matcher = Pattern.compile("window.playlist\\s*=\\s*(\\{.+?\\})\\s*;")
                .matcher(urlBody)
            if (!matcher.find()) {
                return
            }
            val jsonStr = matcher.group(1) ?: return
            val sources = JSONObject(jsonStr).optJSONArray("sources") ?: return
            for (i in 0 until sources.length()) {
                val sourceObj = sources.optJSONObject(i) ?: continue
                // getString throws when "file" is missing; the outer catch then ends the whole
                // search, so later sources are not tried.
                val source = sourceObj.getString("file")
                if (source != null && !source.isBlank()) {
                    // The first fresh source containing the old file name wins and the loop
                    // breaks. If none matches, the task is left unchanged.
                    if (source.contains(sourceUrlName, false)) {
                        Logger2.debug { "refreshed url: $source" }

                        task.sourceUrl = source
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
        } catch (e: Throwable) {
            if (Logger2.isLoggable(6)) {
                var message: String? = null
                for (tree in Logger2.trees) {
                    if (message == null && tree.isLoggable(6)) {
                        message = "refreshExpiredUrl error"
                    }
                    tree.log(6, message, e)
                }
            }
        }
    }
}
