/*
 * Recognises video pages on four hosts, finds the embed link in their HTML, loads that embed page
 * and turns its player setup calls into download entries. parseHtml first turns away pages that
 * are not video pages. It then fetches the embed page in the background with the outer page's
 * cookies and reads the title and thumbnail. Next it tries the HLS playlist, falls back to the low
 * and high direct links, and publishes the list into the adapter result. refreshExpiredUrl repeats
 * the same fetch chain for a stored task and takes a new URL only when it ends like the expired
 * one.
 */
package extractors

import android.os.Bundle
import R.MediaAnalytics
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
import parseadapter.AdapterParseHelper
import analytics.Analytics
import analytics.LogCategory
import java.io.IOException
import java.util.regex.Pattern

object EmbedSiteExtractor : BaseExtractor() {

    /**
     * The host is compared by exact string equality, so a host with any extra prefix returns
     * false.
     */
    override fun isSupportedUrl(url: String): Boolean {
        val host = UrlClassifier.extractHost(url)
        return host != null && (host == "kudosporn.com" || host == "jerk24.com" || host == "twister.porn"
                || host == "xxx18.uno")
    }

    override fun parseHtml(url: String, html: String, helper: AdapterParseHelper) {
        val host = UrlClassifier.extractHost(url)
        // Only video pages of the supported sites carry an embedded player
        if (host == "kudosporn.com" && !url.startsWith("https://kudosporn.com/play/")
            || host == "jerk24.com" && !url.startsWith("https://jerk24.com/movie/")
            || host == "twister.porn" && !url.startsWith("https://twister.porn/clip/")
            || url == "https://xxx18.uno/index.html"
        ) {
            // Pages that are not video pages get the home button type and no extraction.
            helper.setParseBtnType("adapter", "nativeBtn", "home")
            return
        }
        val embedUrl = extractEmbedUrl(url, html)
        Logger2.debug { "embedUrl: $embedUrl" }
        // Only embeds served from the single host named here are handled; any other embed returns
        // without touching the adapter result.
        if (embedUrl.isNullOrBlank() || UrlClassifier.extractHost(embedUrl) != "www.xvideos.com") {
            return
        }
        // Runs synchronously before the background work starts; the results arrive later through
        // getAdapterResult.
        helper.adaptViaExtractors(url)
        // The blocking network calls in fetchPage run on the IO dispatcher, off the main thread.
        MainScope().launch(Dispatchers.IO) {
            try {
                val embedHtml = fetchPage(url, embedUrl)
                if (embedHtml.isNullOrBlank()) return@launch
                val parseInfoList = ArrayList<ParseInfo>()
                // The title is the first non-blank setVideoTitle argument, else whatever
                // parseTitle finds in the embed page.
                val varTitle = findSetterValues(embedHtml, "VideoTitle").firstOrNull()
                    ?.takeIf { it.isNotBlank() } ?: parseTitle(embedHtml)
                // The thumbnail is tried in this order: parseThumbnail, then setThumbUrl, then
                // setThumbUrl169; it stays empty if all three are missing.
                var thumbUrl = parseThumbnail(embedHtml)
                if (thumbUrl.isBlank()) {
                    thumbUrl = findSetterValues(embedHtml, "ThumbUrl").firstOrNull() ?: ""
                }
                if (thumbUrl.isBlank()) {
                    thumbUrl = findSetterValues(embedHtml, "ThumbUrl169").firstOrNull() ?: ""
                }
                val m3u8 = findScriptUrl(embedHtml, "setVideoHLS")
                if (!m3u8.isNullOrBlank()) {
                    Logger2.debug { "m3u8Url: $m3u8" }
                    val dataList = M3u8Parser(m3u8, url).parseMediaItems()
                    if (dataList != null) {
                        dataList.forEach {
                            it.name = "${varTitle}_${it.quality}.mp4"
                            it.dataSource = "link_parse==${UrlClassifier.extractHost(url)}"
                            // A negative size is clamped to 0.
                            if (it.totalSize < 0L) {
                                it.totalSize = 0L
                            }
                            it.extractorSource = "EmbedXnxxExtractor"
                            it.specifiesDialog = "dialog_adapter"
                            // Recorded once per playlist item, inside the loop.
                            Analytics.record("server===kudosporn", url)
                            // Items with fileType 3 are dropped. The others are inserted at index
                            // 0, so the list ends in reverse playlist order: 360p then 720p gives
                            // [720p, 360p].
                            if (it.fileType != 3) {
                                it.thumbnailUrl = thumbUrl
                                parseInfoList.add(0, it)
                            }
                        }
                        Logger2.debug { "parseInfoList: $parseInfoList" }
                    }
                }
                // The direct links are used only when HLS gave nothing, for example when there is
                // no setVideoHLS call or every item had fileType 3.
                if (parseInfoList.isEmpty()) {
                    findScriptUrl(embedHtml, "setVideoUrlLow")?.let {
                        if (it.isNotBlank()) {
                            Logger2.debug { "lowUrl: $it" }
                            // The quality labels 480p and 720p are fixed here, not read from the
                            // page.
                            val lowParseInfo = ParseInfo(it).apply {
                                quality = "480p"
                                name = "${varTitle}_480p.mp4"
                                mediaUrlList = arrayListOf(it)
                                fromUrl = url
                                thumbnailUrl = thumbUrl
                                fileType = 1
                                extractorSource = "EmbedXnxxExtractor"
                            }
                            parseInfoList.add(lowParseInfo)
                        }
                    }
                    findScriptUrl(embedHtml, "setVideoUrlHigh")?.let {
                        if (it.isNotBlank()) {
                            Logger2.debug { "highUrl: $it" }
                            val highParseInfo = ParseInfo(it).apply {
                                quality = "720p"
                                name = "${varTitle}_720p.mp4"
                                mediaUrlList = arrayListOf(it)
                                fromUrl = url
                                thumbnailUrl = thumbUrl
                                fileType = 1
                                extractorSource = "EmbedXnxxExtractor"
                            }
                            parseInfoList.add(highParseInfo)
                        }
                    }
                }
                // With no entries, the result is cleared with an empty set and the fallback button
                // is shown. If getAdapterResult returns null, nothing happens.
                if (parseInfoList.isEmpty()) {
                    getAdapterResult(helper, url)?.let {
                        it.replaceData(LinkedHashSet())
                        helper.setParseBtnType("common", "nativeBtn", "fallback")
                    }
                } else {
                    MediaAnalytics.logDetectSuccess(LogCategory.ADAPTER, url)
                    getAdapterResult(helper, url)?.also { result ->
                        result.replaceData(parseInfoList.toMutableSet())
                        ItemBatchProcessor.process(parseInfoList) { result.addParseInfo(it, false) }
                    }
                }
            } catch (e: Throwable) {
                // Any throwable from the fetch or the parsing lands here and is logged at priority
                // 6.
                if (Logger2.isLoggable(6)) {
                    var message: String? = null
                    // The message is set by the first tree that accepts priority 6, so trees
                    // before it receive a null message.
                    for (tree in Logger2.trees) {
                        if (message == null && tree.isLoggable(6)) {
                            message = "handleHtml error"
                        }
                        tree.log(6, message, e)
                    }
                }
                // On failure the result is cleared the same way as for an empty list.
                getAdapterResult(helper, url)?.also {
                    it.replaceData(LinkedHashSet())
                    helper.setParseBtnType("common", "nativeBtn", "fallback")
                }
            }
        }
    }

    /**
     * IOException can come from execute or from reading the body. A non-successful status or a
     * blank body yields null.
     */
    @Throws(IOException::class)
    private fun fetchPage(baseUrl: String, url: String): String? {
        // The cookies come from the outer page URL, not from the embed URL being requested.
        val request = Request.Builder().url(url).addHeader("Cookie", getCookies(baseUrl)).build()
        val response = client.newCall(request).execute()
        if (!response.isSuccessful) {
            response.close()
            return null
        }
        val text = response.body!!.string()
        return if (text.isBlank()) null else text
    }

    /**
     * Only the first match is used. One host embeds the link as a JSON "embedUrl" value, the
     * others as a location.replace call. The captured group can be empty, so callers check for
     * blank.
     */
    private fun extractEmbedUrl(url: String, html: String): String? {
        val host = UrlClassifier.extractHost(url)
        var matcher = if (host == "xxx18.uno") {
            Pattern.compile("\"embedUrl\"\\s*:\\s*\"\\s*(.*?)\\s*\"").matcher(html)
        } else {
            Pattern.compile("javascript:window.location.replace\\s*\\(\\s*['\"](.*?)['\"]\\s*\\)\\s*").matcher(html)
        }
        if (matcher.find()) {
            val group = matcher.group(1)
            return group
        }
        return null
    }

    private fun findSetterValues(fileContent: String, cookieName: String): List<String> {
        // The backreference \1 makes the value end at the same kind of quote that opened it, and +
        // requires at least one character. cookieName is inserted unescaped into the pattern. For
        // example, setVideoTitle('Clip A') yields "Clip A".
        val result = Regex("set$cookieName\\s*\\(\\s*(['\"])(?<value>(?:(?!\\1).)+)\\1")
            .findAll(fileContent)
            .map { it.groupValues[2] }
            .toList()
        return result
    }

    /**
     * Updates the task in place. Any exception is swallowed by runCatching, and the method returns
     * early when the origin URL, page, embed link or embed page is missing.
     */
    override fun refreshExpiredUrl(task: NovaTask) {
        val fromUrl = task.fromUrl
        if (fromUrl == null) {
            return
        }
        runCatching {
            // runCatching is inline, so this return leaves refreshExpiredUrl itself.
            val html = fetchBody(fromUrl, null) ?: return
            val embedUrl = extractEmbedUrl(fromUrl, html)
            if (embedUrl.isNullOrBlank()) return
            val embedHtml = fetchPage(fromUrl, embedUrl) ?: return
            var newUrl: String? = null

            if (task.isM3u8) {
                val m3u8 = findScriptUrl(embedHtml, "setVideoHLS")?.takeIf { it.isNotBlank() }
                if (m3u8 != null) {
                    val dataList = M3u8Parser(m3u8, fromUrl).parseMediaItems()
                    if (dataList != null) {
                        // The refreshed stream is the one ending with the file name of the expired url
                        val sourceUrlSuffix = task.sourceUrl
                            .split("?")
                            .first()
                            .split("/")
                            .last()
                        // For example, an expired URL ".../hls-720p.m3u8?e=1" gives the suffix
                        // "hls-720p.m3u8", and the first playlist item whose URL ends with it is
                        // taken.
                        val newM3u8Data = dataList.firstOrNull { it.sourceUrl.endsWith(sourceUrlSuffix) }
                        if (newM3u8Data != null) {
                            Logger2.debug { "newM3u8Data: $newM3u8Data" }
                            task.sourceUrl = newM3u8Data.sourceUrl
                            task.mediaUrlList = newM3u8Data.mediaUrlList
                            // The item's payload and extractorName become the task's key and IV.
                            task.encryptKey = newM3u8Data.payload
                            task.encryptionIV = newM3u8Data.extractorName
                            task.isUrlValid = true
                            task.isUrlExpired = false
                            task.isSourceUrlRefreshed = true
                            // This branch logs its own event and leaves newUrl null, so the shared
                            // block below does not run again for HLS tasks.
                            EventAgent.logEventWithBundle(Bundle().apply {
                                putString("site", UrlClassifier.extractHost(fromUrl))
                            }, "web_download_refreshed_url_start")
                        }
                    }
                }
            } else {
                // The suffix is the text after the last "/videos/" with the query removed. With no
                // "/videos/" present, it is the whole path: ".../videos/mp4/a.mp4?x" gives
                // "mp4/a.mp4".
                val sourceUrlSuffix = task.sourceUrl
                    .split("?")
                    .first()
                    .split("/videos/")
                    .last()
                // High is tried before low. A link is accepted only if it ends with the old
                // suffix, so the task keeps the same file and quality.
                newUrl = findScriptUrl(embedHtml, "setVideoUrlHigh")
                    ?.takeIf { it.isNotBlank() && it.endsWith(sourceUrlSuffix) }
                if (newUrl != null) {
                    Logger2.debug { "highUrl: $newUrl" }
                    task.sourceUrl = newUrl
                } else {
                    newUrl = findScriptUrl(embedHtml, "setVideoUrlLow")
                        ?.takeIf { it.isNotBlank() && it.endsWith(sourceUrlSuffix) }
                    if (newUrl != null) {
                        Logger2.debug { "lowUrl: $newUrl" }
                        task.sourceUrl = newUrl
                    }
                }
            }
            // Only the direct-link branch can set newUrl, so only it reaches this block.
            if (newUrl != null) {
                task.isUrlValid = true
                task.isUrlExpired = false
                task.isSourceUrlRefreshed = true
                EventAgent.logEventWithBundle(Bundle().apply {
                    putString("site", UrlClassifier.extractHost(fromUrl))
                }, "web_download_refreshed_url_start")
            }
        }
    }
}
