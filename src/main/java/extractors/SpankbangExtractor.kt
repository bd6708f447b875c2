/*
 * Finds downloadable video links on one host by pulling a stream_data JSON object out of page HTML
 * and keeping only the entries whose keys look like qualities. parseHtml scans on an IO coroutine,
 * builds one ParseInfo per quality, then replaces the adapter cache data and feeds each item
 * through ItemBatchProcessor into HandleHtmlCallback. refreshExpiredUrl refetches the task's
 * referer page and swaps in the fresh link that contains the old link's last path segment. Both
 * methods apply the same key filter, and both catch and log any Throwable instead of rethrowing
 * it.
 */
package extractors

import R.MediaAnalytics
import android.os.Bundle
import com.synerix.android.downloader.db.task.NovaTask
import analytics.LogCategory
import app.fetch.ItemBatchProcessor
import app.fetch.ItemCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2
import org.json.JSONObject
import app.downloader.parse.ParseInfo
import parseadapter.AdapterParseHelper
import web.urlcache.UrlDataCache.AdapterCacheProxy
import app.util3.EventAgent
import util.extractHost
import java.util.regex.Pattern

object SpankbangExtractor : BaseExtractor() {
    override fun isSupportedUrl(url: String): Boolean {
        val host = extractHost(url) ?: return false
        return host.contains("spankbang.com")
    }

    override fun parseHtml(
        source: String,
        text: String,
        adapterParseHelper: AdapterParseHelper,
    ) {
        // The bare home page only gets a native button of type "home", and no stream scan runs.
        if (source == "https://spankbang.com/") {
            adapterParseHelper.setParseBtnType("adapter", "nativeBtn", "home")
            return
        }
        // parseHtml returns before any items exist, because the scan runs later on an IO thread.
        MainScope().launch(Dispatchers.IO) {
            try {
                // The reluctant group captures from the first brace to the first closing brace
                // that is followed by optional whitespace and a semicolon.
                val pattern = Pattern.compile("stream_data\\s*=\\s*(\\{.+?\\})\\s*;")
                val matcher = pattern.matcher(text)
                if (!matcher.find()) return@launch
                val dataStr = matcher.group(1)
                if (dataStr.isNullOrBlank()) return@launch
                val list = mutableListOf<ParseInfo>()
                val title = parseTitle(text)
                val duration = parseDuration(text)
                val thumbUrl = parseThumbnail(text)
                Logger2.debug { "handleHtml: title=$title, duration=$duration, thumbnail=$thumbUrl" }
                val json = JSONObject(dataStr)
                val keys = json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // Blank keys are skipped first because first() and last() throw on an empty
                    // string.
                    if (key.isBlank()) continue
                    // Quality keys start with a digit and end in 'p' or 'k', e.g. 720p or 4k
                    val numeric = key.first().isDigit()
                    val withK = key.last().equals('k', ignoreCase = true)
                    val withP = key.last().equals('p', ignoreCase = true)
                    // For example, "720p" and "4k" pass, "hls" fails the digit test, and "480"
                    // fails the suffix test.
                    if (!numeric || (!withK && !withP)) continue
                    val links = json.optJSONArray(key)
                    // Only the first link of each quality is used; a missing entry yields an empty
                    // string, which the next check skips.
                    val url = links?.optString(0)
                    if (url.isNullOrBlank()) continue
                    val item = ParseInfo(url)
                    // For example, title "clip" with key "720p" gives "clip_720p.mp4".
                    item.name = "${title}_${key}.mp4"
                    item.thumbnailUrl = thumbUrl
                    item.mediaUrlList = arrayListOf(url)
                    item.quality = key
                    item.fromUrl = source
                    item.fileType = 1
                    item.duration = duration
                    item.extractorSource = "SpankbangExtractor"
                    list.add(item)
                }
                // Nothing is logged or cached when no key qualified.
                if (list.isEmpty()) return@launch
                MediaAnalytics.logDetectSuccess(LogCategory.ADAPTER, source)
                // Success is logged before this lookup, so a missing cache proxy still counts as
                // detected but switches no adapter and stores no items.
                val cacheHelper = getAdapterResult(adapterParseHelper, source) ?: return@launch
                adapterParseHelper.adaptViaExtractors(source)
                // replaceData gets a copy, while the processor walks the original list and hands
                // each item to HandleHtmlCallback.
                cacheHelper.replaceData(list.toList())
                ItemBatchProcessor.process(list, HandleHtmlCallback(cacheHelper))
            } catch (e: Throwable) {
                if (Logger2.isLoggable(6)) {
                    val trees = Logger2.trees
                    var message: String? = null
                    for (tree in trees) {
                        // Trees checked before the first loggable one receive a null message along
                        // with the throwable.
                        if (message == null && tree.isLoggable(6)) {
                            message = "handleHtml error"
                        }
                        tree.log(6, message, e)
                    }
                }
            }
        }
    }

    override fun refreshExpiredUrl(task: NovaTask) {
        Logger2.debug { "refreshExpiredUrl: ${task.sourceUrl}" }
        // Without the page that produced the task, there is nothing to refetch, so the task is
        // left unchanged.
        val referer = task.fromUrl ?: return
        try {
            val sourceUrl = task.sourceUrl
            // Last path segment of the expired url, used to find the matching fresh link
            val key = sourceUrl!!.substringBefore('?').substringAfterLast('/')
            // A null body leaves the task untouched.
            val html = fetchBody(referer, null) ?: return
            val pattern = Pattern.compile("stream_data\\s*=\\s*(\\{.+?\\})\\s*;")
            val matcher = pattern.matcher(html)
            if (!matcher.find()) return
            val dataStr = matcher.group(1)
            if (dataStr.isNullOrBlank()) return
            val json = JSONObject(dataStr)
            val keys = json.keys()
            while (keys.hasNext()) {
                val k = keys.next()
                if (k.isBlank()) continue
                val numeric = k.first().isDigit()
                val withK = k.last().equals('k', true)
                val withP = k.last().equals('p', true)
                if (!numeric || (!withK && !withP)) continue
                val links = json.optJSONArray(k)
                val url = links?.optString(0)
                if (url.isNullOrBlank()) continue
                // The first qualifying link containing the old segment wins; the four flags then
                // mark the task's url as fresh and valid.
                if (url.contains(key)) {
                    Logger2.debug { "refreshExpiredUrl new url: $url" }
                    task.sourceUrl = url
                    task.isUrlValid = true
                    task.isUrlExpired = false
                    task.isSourceUrlRefreshed = true
                    val bundle = Bundle()
                    bundle.putString("site", extractHost(referer))
                    EventAgent.logEventWithBundle(bundle, "web_download_refreshed_url_start")
                    // If no link matches, the loop ends and the task keeps its old url and flags.
                    return
                }
            }
        } catch (e: Throwable) {
            if (Logger2.isLoggable(6)) {
                val trees = Logger2.trees
                var message: String? = null
                for (tree in trees) {
                    if (message == null && tree.isLoggable(6)) {
                        message = "refreshExpiredUrl error"
                    }
                    tree.log(6, message, e)
                }
            }
        }
    }

    /**
     * Bridges ItemBatchProcessor to the cache proxy, adding each item it receives with false as
     * the second argument.
     */
    private class HandleHtmlCallback(val cacheHelper: AdapterCacheProxy) :
        ItemCallback {
        override fun onItem(item: ParseInfo) {
            cacheHelper.addParseInfo(item, false)
        }

    }


}
