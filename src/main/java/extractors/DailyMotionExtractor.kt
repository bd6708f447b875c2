/*
 * Recognises Dailymotion pages, turns their player metadata JSON into ParseInfo download entries,
 * and refreshes expired stream links on saved tasks. Each path takes a lowercase alphanumeric id
 * from a page URL, builds a player metadata URL and passes it to fetchParseInfos, which requests
 * it with the page's cookies and referer and expands each HLS quality entry through M3u8Parser.
 * parseHtml publishes the entries into the adapter result. canHandleAdapter publishes them into
 * the URL data cache through addParseInfos, with a one-hour in-memory cache keyed by metadata URL.
 * refreshExpiredUrl writes a matching entry back into the task, and the flags argument picks file
 * naming and audio filtering for each caller.
 */
package extractors

import metrics.adapters.FileNameUtils
import R.MediaAnalytics
import android.os.Bundle
import app.webview.LazyTikTokLogMessage
import com.synerix.android.downloader.db.task.NovaTask
import app.fetch.M3u8Parser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2
import app.webview.LazyWebLogMessage
import okhttp3.Request
import app.downloader.parse.ParseInfo
import parseadapter.AdaptUniteCoroutine
import parseadapter.AdapterParseHelper
import analytics.Analytics
import analytics.LogCategory
import app.util3.EventAgent
import app.util3.UrlClassifier
import web.urlcache.UrlDataCache
import app.util.TaskResultAdapter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import org.json.JSONObject

object DailyMotionExtractor : BaseExtractor() {
    /**
     * Keyed by the player metadata URL. Entries are written only after a non-empty fetch in
     * canHandleAdapter and are never removed here; after one hour they are simply treated as
     * stale.
     */
    private val parseInfoCache = ConcurrentHashMap<String, ParseInfosWrapper>()

    override fun isSupportedUrl(url: String): Boolean {
        val httpUrl = UrlClassifier.extractHost(url) ?: return false
        // Case-sensitive substring match on the host, so any host containing the text passes; a
        // URL whose host cannot be extracted is rejected.
        return httpUrl.contains("dailymotion.com", false)
    }

    override fun parseHtml(url: String, html: String, adapterParseHelper: AdapterParseHelper) {
        // Home-page URLs skip id extraction and hand off to AdaptUniteCoroutine on the helper's
        // single-thread dispatcher.
        if (isDailymotionUrl(url)) {
            Logger2.root.log(RefreshedXUrlLog(url, 1))
            adapterParseHelper.scope.launch(AdapterParseHelper.singleThreadDispatcher, block = AdaptUniteCoroutine(adapterParseHelper))
        } else {
            val matcher = Pattern.compile("https?://www.dailymotion.com(?:/embed|swf)?/(?:video|playlist)/([0-9a-z]+)").matcher(url)
            val videoId = if (matcher.find()) matcher.group(1) else null
            Logger2.root.log(VideoIdLog(videoId, 0))
            // A missing or blank id ends the call with no adapter update at all.
            if (!(videoId == null || videoId.isBlank())) {
                // The adapter is prepared synchronously before the fetch is launched; the
                // coroutine later looks the result up again by URL and skips every update when it
                // is null.
                adapterParseHelper.adaptViaExtractors(url)
                // Runs on Dispatchers.IO because fetchParseInfos blocks on a network call.
                MainScope().launch(Dispatchers.IO) {
                    try {
                        // A playlist URL maps to the playlist metadata endpoint and anything else
                        // to the video endpoint, both keyed by the same captured id.
                        val metadataUrl = if (url!!.contains("/playlist/", false)) {
                            "https://www.dailymotion.com/player/metadata/playlist/$videoId"
                        } else {
                            "https://www.dailymotion.com/player/metadata/video/$videoId"
                        }
                        // Flags 12 set both bits, so every name carries the quality suffix and
                        // entries of file type 3 are dropped.
                        val parseInfos = fetchParseInfos(metadataUrl, url, 12)
                        if (parseInfos.isNotEmpty()) {
                            MediaAnalytics.logDetectSuccess(LogCategory.ADAPTER, url)
                            val result = getAdapterResult(adapterParseHelper, url)
                            result?.let {
                                // Converting to a HashSet drops the newest-first order that
                                // fetchParseInfos built.
                                it.replaceData(parseInfos.toHashSet())
                            }
                        } else {
                            val result = getAdapterResult(adapterParseHelper, url)
                            if (result != null) {
                                // An empty set replaces stale entries and the button switches to
                                // the fallback type, the same recovery the catch block performs
                                // for any error.
                                result.replaceData(LinkedHashSet())
                                adapterParseHelper.setParseBtnType("common", "nativeBtn", "fallback")
                            }
                        }
                    } catch (th: Throwable) {
                        if (Logger2.root.isLoggable(6)) {
                            var message: String? = null
                            // message stays null until the first sink that accepts the level, so
                            // sinks before it are still called, but with a null message; every
                            // sink receives the throwable.
                            for (sink in Logger2.sinks) {
                                if (message == null && sink.isLoggable(6)) {
                                    message = "handleHtml error"
                                }
                                sink.log(6, message, th)
                            }
                        }
                        val result = getAdapterResult(adapterParseHelper, url)
                        if (result != null) {
                            result.replaceData(LinkedHashSet())
                            adapterParseHelper.setParseBtnType("common", "nativeBtn", "fallback")
                        }
                    }
                }
            }
        }
    }

    override fun canHandleAdapter(cache: UrlDataCache, url: String): Boolean {
        // Returns false unless the cached page has the home-page form checked by isDailymotionUrl.
        // Past that check the method returns true for every url, and any fetch it starts completes
        // later.
        if (cache == null || !isDailymotionUrl(cache.url)) {
            return false
        }
        // Only video metadata requests are acted on; playlist metadata URLs are claimed but left
        // alone.
        if (url!!.startsWith("https://www.dailymotion.com/player/metadata/video/", false)) {
            val matcher = Pattern.compile("https://www.dailymotion.com/player/metadata/video/([0-9a-z]+)").matcher(url)
            val videoId = if (matcher.find()) matcher.group(1) else null
            if (!(videoId == null || videoId.isBlank())) {
                // The rebuilt page URL is the referer and the cookie source for the metadata
                // request.
                val videoUrl = "https://www.dailymotion.com/video/$videoId"
                val cached = parseInfoCache[url]
                // An entry 3,599,999 ms old is reused; one 3,600,000 ms old triggers a new fetch.
                if (cached != null && System.currentTimeMillis() - cached.timestamp < TimeUnit.HOURS.toMillis(1)) {
                    addParseInfos(cache, cached.parseInfoList)
                } else {
                    MainScope().launch(Dispatchers.IO) {
                        try {
                            // With flags 8, names are the title only. Empty results are neither
                            // cached nor published, so the next matching request fetches again.
                            val parseInfos = fetchParseInfos(url, videoUrl, 8)
                            if (parseInfos.isNotEmpty()) {
                                parseInfoCache[url] = ParseInfosWrapper(parseInfos)
                                addParseInfos(cache, parseInfos)
                            }
                        } catch (th: Throwable) {
                            if (Logger2.root.isLoggable(6)) {
                                var message: String? = null
                                for (sink in Logger2.sinks) {
                                    if (message == null && sink.isLoggable(6)) {
                                        message = "interceptCommonWebViewUrls error"
                                    }
                                    sink.log(6, message, th)
                                }
                            }
                        }
                    }
                }
            }
        }
        return true
    }

    override fun refreshExpiredUrl(task: NovaTask) {
        Logger2.root.log(LazyTikTokLogMessage(task, 2))
        // Only HLS tasks with a known origin page are refreshed; any other task returns unchanged.
        if (task.isM3u8) {
            val fromUrl = task.fromUrl
            if (fromUrl != null) {
                try {
                    val matcher = Pattern.compile("https?://www.dailymotion.com(?:/embed|swf)?/(?:video|playlist)/([0-9a-z]+)").matcher(fromUrl)
                    val videoId = if (matcher.find()) matcher.group(1) else null
                    if (videoId == null || videoId.isBlank()) {
                        return
                    }
                    val metadataUrl = if (fromUrl.contains("/playlist/", false)) {
                        "https://www.dailymotion.com/player/metadata/playlist/$videoId"
                    } else {
                        "https://www.dailymotion.com/player/metadata/video/$videoId"
                    }
                    // Blocks the calling thread. Flags 4 keep the quality suffix in names and
                    // filter out no file type before the match below.
                    val parseInfos = fetchParseInfos(metadataUrl, fromUrl, 4)

                    val parts1 = task.sourceUrl.split("?")
                    val firstPart1 = parts1.first()
                    val parts2 = firstPart1.split("#")
                    val firstPart2 = parts2.first()
                    val parts3 = firstPart2.split("/")
                    val key = parts3.last()

                    val refreshedInfo = parseInfos.find { info -> info.sourceUrl.contains(key, false) }
                    if (refreshedInfo != null) {
                        Logger2.root.log(LazyWebLogMessage(refreshedInfo, 3))
                        // Overwrites the links and clears the expired state; payload and
                        // extractorName are stored into the task's encryption key and IV fields.
                        // With no match the task stays untouched and no event is sent.
                        task.sourceUrl = refreshedInfo.sourceUrl
                        task.mediaUrlList = refreshedInfo.mediaUrlList
                        task.encryptKey = refreshedInfo.payload
                        task.encryptionIV = refreshedInfo.extractorName
                        task.isUrlValid = true
                        task.isUrlExpired = false
                        task.isSourceUrlRefreshed = true

                        // The refresh event is sent only after a match and is tagged with the
                        // origin page's host.
                        val bundle = Bundle()
                        bundle.putString("site", UrlClassifier.extractHost(fromUrl))
                        EventAgent.logEventWithBundle(bundle, "web_download_refreshed_url_start")
                    }
                } catch (th: Throwable) {
                    if (Logger2.root.isLoggable(6)) {
                        var message: String? = null
                        for (sink in Logger2.sinks) {
                            if (message == null && sink.isLoggable(6)) {
                                message = "refreshExpiredUrl error"
                            }
                            sink.log(6, message, th)
                        }
                    }
                }
            }
        }
    }

    // Flag 4 clear: files are named after the title only; flag 8 set: entries of file type 3 are skipped.
    private fun fetchParseInfos(url: String, referer: String, flags: Int): ArrayList<ParseInfo> {
        // Each flag reads a single bit and other bits are ignored; e.g. 12 gives isDisableMerge
        // false and isFilterAudio true.
        val isDisableMerge = (flags and 4) == 0
        val isFilterAudio = (flags and 8) != 0
        val list = arrayListOf<ParseInfo>()
        // execute() blocks until the response arrives; the Cookie header carries whatever
        // getCookies returns for the referer page.
        val response = client.newCall(
            Request.Builder().url(url)
                .header("Cookie", getCookies(referer))
                .header("Referer", referer)
                .build()
        ).execute()
        Logger2.root.log(ResponseCodeLog(response, 1))
        if (response.isSuccessful) {
            val body = response.body
            // A successful response without a body throws here, and every caller's catch block
            // handles it.
            val jsonStr = body!!.string()
            if (!jsonStr.isBlank()) {
                val json = JSONObject(jsonStr)
                // title, thumbnails, duration and qualities are required: getString, getJSONObject
                // and getInt throw JSONException when a key is absent, which aborts the whole
                // fetch.
                val title = json.getString("title")
                val thumbnails = json.getJSONObject("thumbnails")
                // This is a preference order, not a size order: a 480 thumbnail wins over 720, and
                // with none of these keys defaultThumb is null.
                val defaultThumb = listOf("480", "360", "720", "240", "1080", "120", "60").firstNotNullOfOrNull { res ->
                    if (thumbnails.has(res)) thumbnails.getString(res) else null
                }
                // The integer duration goes to M3u8Parser and also fills in any item whose own
                // duration is not positive.
                val duration = json.getInt("duration").toFloat()
                Logger2.root.log(ParsedVideoLog(duration, title, defaultThumb))
                // Only the auto array is read. A missing auto array yields an empty list, while a
                // missing qualities object throws.
                val qualities = json.getJSONObject("qualities").optJSONArray("auto")
                if (qualities != null) {
                    val len = qualities.length()
                    for (i in 0 until len) {
                        val item = qualities.getJSONObject(i)
                        val itemUrl = item.getString("url")
                        val type = item.getString("type")
                        // An entry qualifies by its URL substring or by its declared MIME type;
                        // either one alone is enough.
                        if (itemUrl.contains(".m3u8", false) || type == "application/x-mpegURL") {
                            val items = M3u8Parser(itemUrl, referer, null, duration).parseMediaItems()
                            if (items != null) {
                                for (pInfo in items) {
                                    // The name is built from the title alone, or from the title,
                                    // an underscore and the item's quality, always ending in .mp4.
                                    val newName = if (isDisableMerge) {
                                        FileNameUtils.concat(title, ".mp4")
                                    } else {
                                        FileNameUtils.concat(title, "_", pInfo.quality, ".mp4")
                                    }
                                    pInfo.name = newName
                                    pInfo.dataSource = TaskResultAdapter.concat("link_parse==", UrlClassifier.extractHost(referer))
                                    // Clamps negative sizes to zero so no entry carries a negative
                                    // total.
                                    if (pInfo.totalSize < 0L) {
                                        pInfo.totalSize = 0L
                                    }
                                    // Left empty when the referer has the home-page form;
                                    // otherwise the entry is tagged with this extractor's name.
                                    pInfo.extractorSource = if (isDailymotionUrl(referer)) "" else "DailyMotionExtractor"
                                    Analytics.record("server===dailymotion", referer)
                                    // Entries of file type 3 are kept unless filtering was
                                    // requested. Dropped entries still had their name, source,
                                    // size and extractor fields set above.
                                    if (pInfo.fileType != 3 || !isFilterAudio) {
                                        pInfo.thumbnailUrl = defaultThumb
                                        if (pInfo.duration <= 0.0f) {
                                            pInfo.duration = duration
                                        }
                                        // Inserting at index 0 reverses the order, so the last
                                        // item of the last playlist comes first.
                                        list.add(0, pInfo)
                                    }
                                }
                                Logger2.root.log(LazyWebLogMessage(list, 4))
                            }
                        }
                    }
                }
                return list
            }
        }
        response.close()
        return list
    }

    /**
     * The timestamp is taken at construction, so equal lists wrapped at different milliseconds are
     * not equal.
     */
    private class ParseInfosWrapper(
        val parseInfoList: ArrayList<ParseInfo>
    ) {
        val timestamp: Long = System.currentTimeMillis()

        override fun equals(other: Any?): Boolean {
            return this === other || (other is ParseInfosWrapper && parseInfoList == other.parseInfoList && timestamp == other.timestamp)
        }

        override fun hashCode(): Int {
            return (parseInfoList.hashCode() * 31) + timestamp.hashCode()
        }

        override fun toString(): String {
            return "ParseInfosWrapper(parseInfoList=$parseInfoList, timestamp=$timestamp)"
        }
    }

    // Publishes nothing once an entry turns out to be cached already.
    private fun addParseInfos(cache: UrlDataCache, parseInfos: List<ParseInfo>) {
        if (isDailymotionUrl(cache.url) && parseInfos.isNotEmpty()) {
            // Works on a copy of the current entries and replaces the active cache content in one
            // step at the end.
            val cachedSet = cache.cachedInfos.toHashSet()
            if (cachedSet.isEmpty()) {
                cache.getActiveCache().resetCache()
            }
            for (pInfo in parseInfos) {
                // add returns false for an entry equal to one already present, as judged by
                // ParseInfo's equals and hashCode.
                if (!cachedSet.add(pInfo)) return
            }
            cache.activeCache.replaceData(cachedSet)
        }
    }

    // Site home page, optionally followed by a two-character path segment.
    private fun isDailymotionUrl(url: String?): Boolean {
        url ?: return false
        return UrlClassifier.extractHost(url) == "www.dailymotion.com" &&
                (url == "https://www.dailymotion.com/" || url == "https://www.dailymotion.com" ||
                        url.substringAfter("https://www.dailymotion.com/").substringBefore("/").length == 2)
    }
}
