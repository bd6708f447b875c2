/*
 * Turns a supported page URL into download items, and later can give an expired download task a
 * fresh link. Both parseHtml and refreshExpiredUrl take the video hash from the URL, build the
 * embed frame URL and call fetchPlayerOptions, which sends the page cookies and returns null
 * instead of throwing. parseHtml registers the page with adaptViaExtractors first, then on an IO
 * coroutine replaces that adapter result with the items found, or empties it and shows the
 * fallback button. HLS sources take priority: once a playlist yields items, earlier MP4 items are
 * dropped and later groups are skipped.
 */
package extractors

import analytics.Analytics
import analytics.LogCategory
import android.os.Bundle
import app.downloader.parse.ParseInfo
import app.fetch.ItemBatchProcessor
import app.fetch.M3u8Parser
import app.util3.EventAgent
import app.util3.UrlClassifier
import com.synerix.android.downloader.db.task.NovaTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2
import okhttp3.Request
import org.json.JSONObject
import parseadapter.AdapterParseHelper
import R.MediaAnalytics
import java.util.regex.Pattern

/**
 * Extractor for aparat.com.
 *
 * The video hash is taken from the page URL, the embed frame page
 *
 *   http://www.aparat.com/video/video/embed/vt/frame/showvideo/yes/videohash/<hash>
 *
 * is fetched and its `options = {...}` JSON is read. That JSON holds
 * {openinaparat:{title}, poster, duration, multiSRC:[[{src,type,label}, ...], ...]}.
 * Each source is either an HLS playlist, expanded with [M3u8Parser], or a direct MP4.
 * When nothing is found the adapter result is cleared and the fallback button is shown.
 */
internal object AparatExtractor : BaseExtractor() {

    /**
     * Substring match on the host, so any subdomain passes; a URL with no host gives null and
     * therefore false.
     */
    override fun isSupportedUrl(url: String): Boolean =
        UrlClassifier.extractHost(url)?.contains("aparat.com") == true

    override fun parseHtml(
        url: String,
        html: String,
        parseHelper: AdapterParseHelper,
    ) {
        // Homepage shortcut
        if (url == "https://www.aparat.com/") {
            // Exact string comparison, so a homepage URL with a query or without the trailing
            // slash goes on to the hash match instead and returns there.
            parseHelper.setParseBtnType("adapter", "nativeBtn", "home")
            return
        }

        // Extract the videohash from either /v/<V> page or the embed endpoint
        val matcher = Pattern
            .compile("https?://(?:www\\.)?aparat\\.com/(?:v/|video/video/embed/videohash/)([a-zA-Z0-9]+)")
            .matcher(url)
        // The hash is the letters and digits right after the path prefix, so ".../v/Ab12?x=1"
        // gives "Ab12".
        val videoHash = if (matcher.find()) matcher.group(1) else null
        // A URL with no hash returns silently: no adapter result is created and the button state
        // is left as it was.
        if (videoHash.isNullOrBlank()) return

        val frameUrl =
            "http://www.aparat.com/video/video/embed/vt/frame/showvideo/yes/videohash/$videoHash"

        // Runs on the caller's thread before the background work, which later looks the result up
        // through getAdapterResult; when that lookup gives null, the found items are dropped
        // without notice.
        parseHelper.adaptViaExtractors(url)

        // Each call starts its own coroutine that nothing here cancels; the blocking fetch and
        // playlist parsing run on the IO dispatcher.
        MainScope().launch(Dispatchers.IO) {
            val items = mutableListOf<ParseInfo>()
            try {
                val optionsJson = fetchPlayerOptions(url, frameUrl)
                if (optionsJson != null) {
                    // The get* calls throw JSONException when a key is missing or has the wrong
                    // type; the catch below then treats the page as having no media.
                    val openinaparat = optionsJson.getJSONObject("openinaparat")
                    val title = openinaparat.getString("title")
                    val poster = optionsJson.getString("poster")
                    val duration = optionsJson.getInt("duration").toFloat()
                    Logger2.d { "handleHtml title: $title, duration: $duration, poster: $poster" }

                    val multiSrc = optionsJson.getJSONArray("multiSRC")
                    val n1 = multiSrc.length()
                    var i = 0
                    var m3u8Handled = false
                    // Groups are scanned in order until one HLS source yields at least one item;
                    // that group is still finished before the loop ends.
                    while (i < n1 && !m3u8Handled) {
                        val qualityGroupJson = multiSrc.getJSONArray(i)
                        val n2 = qualityGroupJson.length()
                        var j = 0
                        while (j < n2) {
                            val qualityJson = qualityGroupJson.getJSONObject(j)
                            val src = qualityJson.getString("src")
                            val type = qualityJson.getString("type")

                            // 1) HLS branch — m3u8 url in src, OR explicit hls MIME.
                            val isHls = src.contains(".m3u8") ||
                                type == "application/vnd.apple.mpegurl"
                            if (isHls) {
                                val urlHost = UrlClassifier.extractHost(url)
                                // A null result counts as nothing found, and MP4 entries keep
                                // being collected.
                                val parsed = M3u8Parser(src, url, null, duration)
                                    .parseMediaItems()
                                if (parsed != null) {
                                    if (parsed.isNotEmpty()) {
                                        // Drops any MP4 items collected earlier, so a working
                                        // playlist replaces them.
                                        items.clear()
                                        m3u8Handled = true
                                    }
                                    parsed.forEach { mediaItem ->
                                        val q = mediaItem.quality
                                        // For example, title "Clip" and quality "720p" give
                                        // "Clip_720p.mp4"; with no quality the name is "Clip.mp4".
                                        mediaItem.name = if (!q.isNullOrBlank()) "${title}_${mediaItem.quality}.mp4" else "$title.mp4"
                                        mediaItem.dataSource = "link_parse==$urlHost"
                                        // A negative size from the parser is clamped to 0.
                                        if (mediaItem.totalSize < 0) mediaItem.totalSize = 0L
                                        mediaItem.specifiesDialog = "dialog_adapter"
                                        mediaItem.extractorSource = NAME
                                        // Recorded once per parsed item, including items that are
                                        // not kept below.
                                        Analytics.record("server===$urlHost", url)
                                        // Items with fileType 3 are named and tagged but never
                                        // added to the list.
                                        if (mediaItem.fileType != 3) {
                                            mediaItem.thumbnailUrl = poster
                                            if (mediaItem.duration <= 0F) mediaItem.duration = duration
                                            // Inserting at index 0 reverses the parser's order:
                                            // variants A, B, C end up as C, B, A.
                                            items.add(0, mediaItem)
                                        }
                                    }
                                    Logger2.d { "handleHtml .m3u8 init, size: ${items.size}" }
                                }
                                // Also fires when the playlist parsed to null but MP4 items were
                                // already collected; this leaves only the current group, and the
                                // outer loop goes on unless m3u8Handled was set.
                                if (items.isNotEmpty()) break // skip the rest of this group
                            }

                            // 2) MP4 progressive branch.
                            if (type == "video/mp4" && !src.isBlank()) {
                                // A missing label throws and fails the whole parse; getString
                                // never returns null, so only a blank label falls back to
                                // "$title.mp4", while "480p" gives "Clip_480p.mp4".
                                val lable = qualityJson.getString("label")
                                val mediaInfo = ParseInfo(src).apply {
                                    name = if (!lable.isNullOrBlank()) "${title}_$lable.mp4" else "$title.mp4"
                                    quality = lable
                                    thumbnailUrl = poster
                                    mediaUrlList = arrayListOf(src)
                                    fromUrl = url
                                    fileType = 1
                                    this.duration = duration
                                    extractorSource = NAME
                                }
                                items.add(mediaInfo)
                                Logger2.d { "handleHtml .mp4 init: $mediaInfo" }
                            }
                            j++
                        }
                        i++
                    }
                }

                // Reached both when no options were fetched and when no source produced an item.
                if (items.isEmpty()) {
                    getAdapterResult(parseHelper, url)?.let { result ->
                        result.replaceData(LinkedHashSet())
                        parseHelper.setParseBtnType("common", "nativeBtn", "fallback")
                    }
                } else {
                    MediaAnalytics.logDetectSuccess(LogCategory.ADAPTER, url)
                    getAdapterResult(parseHelper, url)?.let { result ->
                        result.replaceData(items.toSet())
                        ItemBatchProcessor.process(items) { result.addParseInfo(it, false) }
                    }
                }
            } catch (e: Throwable) {
                // Network, JSON and parser failures all end the same way as an empty result: data
                // cleared and the fallback button shown.
                Logger2.e(e) { "handleHtml error" }
                getAdapterResult(parseHelper, url)?.let { result ->
                    result.replaceData(LinkedHashSet())
                    parseHelper.setParseBtnType("common", "nativeBtn", "fallback")
                }
            }
        }
    }

    /**
     * Fetch the iframe `/embed/.../videohash/<id>` page and pull out the
     * `options = { ... }` JSON config. Returns null on any failure.
     */
    private fun fetchPlayerOptions(pageUrl: String, frameUrl: String): JSONObject? {
        // runCatching swallows every exception, including a null body or invalid JSON, so the
        // function falls through to null; the inner return leaves the whole function because
        // runCatching is inline.
        runCatching {
            val request = Request.Builder()
                .url(frameUrl)
                .addHeader("Cookie", getCookies(pageUrl))
                .build()
            // use closes the response on every path, including the early return.
            client.newCall(request).execute().use { response ->
            if (response.isSuccessful) {
                val body = response.body!!.string()
                if (!body.isBlank()) {
                    // Match: options = {.....};
                    val matcher = Pattern.compile("options\\s*=\\s*(\\{.+?\\})\\s*;").matcher(body)
                    if (matcher.find()) {
                        val json = matcher.group(1)
                        if (!json.isNullOrBlank()) {
                            return JSONObject(json)
                        }
                    }
                }
            }
            }
        }
        return null
    }

    /**
     * Stored as extractorSource on every item built here.
     */
    const val NAME = "AparatExtractor"

    override fun refreshExpiredUrl(task: NovaTask) {
        Logger2.d { "refreshExpiredUrl task: $task" }
        // Tasks without a page URL are left unchanged.
        val pageUrl = task.fromUrl ?: return
        try {
            val matcher = Pattern
                .compile("https?://(?:www\\.)?aparat\\.com/(?:v/|video/video/embed/videohash/)([a-zA-Z0-9]+)")
                .matcher(pageUrl)
            val videoHash = if (matcher.find()) matcher.group(1) else null
            if (videoHash.isNullOrBlank()) return
            val frameUrl =
                "http://www.aparat.com/video/video/embed/vt/frame/showvideo/yes/videohash/$videoHash"

            val optionsJson = fetchPlayerOptions(pageUrl, frameUrl) ?: return
            val multiSrc = optionsJson.getJSONArray("multiSRC")
            val n1 = multiSrc.length()
            var i = 0
            var done = false
            while (i < n1 && !done) {
                val group = multiSrc.getJSONArray(i)
                val n2 = group.length()
                for (j in 0 until n2) {
                    val q = group.getJSONObject(j)
                    val src = q.getString("src")
                    val type = q.getString("type")

                    // An HLS task looks only at playlist sources, and an MP4 task only at
                    // "video/mp4" entries.
                    if (task.isM3u8 && (src.contains(".m3u8") ||
                            type == "application/vnd.apple.mpegurl")
                    ) {
                        val parsed = M3u8Parser(src, pageUrl).parseMediaItems()
                        if (parsed != null) {
                            val pathPart = task.sourceUrl.split("?").first()
                            val segments = pathPart.split("/")
                            // The second-to-last path segment identifies the variant:
                            // ".../a/720p/index.m3u8?t=1" gives "720p". A path with a single
                            // segment makes the index -1, which throws and ends up in the catch.
                            val tail = segments[segments.size - 2]
                            val item = parsed.firstOrNull { it.sourceUrl.contains(tail) }
                            if (item != null) {
                                Logger2.d { "refreshExpiredUrl m3u8 mediaItem: $item" }
                                task.sourceUrl = item.sourceUrl
                                task.mediaUrlList = item.mediaUrlList
                                // The parsed item's payload and extractorName are stored as the
                                // task's key and IV.
                                task.encryptKey = item.payload
                                task.encryptionIV = item.extractorName
                                // done only stops the outer loop; the rest of this group is still
                                // checked, and a later match overwrites these fields.
                                done = true
                            }
                        }
                    }

                    if (!task.isM3u8 && type == "video/mp4") {
                        val pathPart = task.sourceUrl.split("?").first()
                        val segments = pathPart.split("/")
                        // The last path segment is the file name: ".../v/abc_480.mp4?x=1" gives
                        // "abc_480.mp4", and the first MP4 source containing it is taken.
                        val tail = segments.last()
                        if (src.contains(tail)) {
                            Logger2.d { "refreshExpiredUrl videoUrl: $src" }
                            task.sourceUrl = src
                            done = true
                        }
                    }
                }
                // Runs at most once, because the outer loop stops after the group that set done.
                if (done) {
                    task.isUrlValid = true
                    task.isUrlExpired = false
                    task.isSourceUrlRefreshed = true
                    val bundle = Bundle()
                    bundle.putString("site", UrlClassifier.extractHost(pageUrl))
                    EventAgent.logEventWithBundle(bundle, "web_download_refreshed_url_start")
                }
                i++
            }
        } catch (e: Throwable) {
            // Errors are only logged; fields already assigned before the failure keep their new
            // values.
            Logger2.e(e) { "refreshExpiredUrl error" }
        }
    }
}
