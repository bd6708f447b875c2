/*
 * Recognises pages on a fixed set of hosts, finds the embedded player page behind them and turns
 * its <source> tags into downloadable ParseInfo items. parseHtml is the entry point. Home-page
 * URLs only switch the parse button. Other pages get their embed URL from findEmbedUrl, and
 * fetchHtml downloads it on an IO coroutine. MP4 sources become items directly, while HLS
 * playlists are expanded through M3u8Parser before the results are pushed into the adapter's
 * result holder. refreshExpiredUrl repeats the same embed lookup for a saved task and rewrites its
 * media fields when a matching playlist variant is found.
 */
package extractors

import analytics.Analytics
import analytics.LogCategory
import android.os.Bundle
import android.text.TextUtils
import app.downloader.parse.ParseInfo
import app.fetch.ItemBatchProcessor
import app.fetch.ItemCallback
import app.fetch.M3u8Parser
import app.util3.EventAgent
import app.util3.UrlClassifier
import com.synerix.android.downloader.db.task.NovaTask
import java.io.IOException
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2
import R.MediaAnalytics
import okhttp3.Request
import parseadapter.AdapterParseHelper

object EmbedIFrameExtractor : BaseExtractor() {

    override fun isSupportedUrl(url: String): Boolean {
        val host = UrlClassifier.extractHost(url)
        if (host != null) {
            return host.contains("pornocarioca.com") ||
                    host.contains("xvideosincesto.com") ||
                    host.contains("bucetaflix.com") ||
                    host.contains("sexalarbda.com") ||
                    host.contains("sex-arebi.com") ||
                    host.contains("arab-xn.com") ||
                    host.contains("pornhat.video") ||
                    host.contains("arbada.net") ||
                    host.contains("xn--ngbs7dg.net") ||
                    host.contains("sexsati.com") ||
                    host.contains("sexmtrgm.com") ||
                    host.contains("phatcn.pro")
        }
        return false
    }

    /**
     * Returns the extractor tag only for two of the supported hosts and an empty string for all
     * others, including when the host cannot be extracted, since orEmpty turns null into "", which
     * contains nothing. parseHtml stores the value as extractorSource on every item it builds.
     */
    fun getTag(url: String): String {
        val host = UrlClassifier.extractHost(url).orEmpty()
        return when {
            host.contains("xvideosincesto.com") ||
                    host.contains("pornhat.video") -> {
                "EmbedIFrameExtractor"
            }

            else -> {
                return ""
            }
        }
    }

    override fun parseHtml(url: String, html: String, adapterParseHelper: AdapterParseHelper) {
        // The home-page URLs are compared exactly, so a query string or a missing trailing slash
        // sends the page down the extraction path instead; for one host, any URL without
        // "/videos/" counts as a listing page.
        if (url == "https://www.pornocarioca.com/" ||
            url == "https://pornocarioca.com/" ||
            url == "https://www.pornocarioca.com/#m18" ||
            url == "https://pornocarioca.com/#m18" ||
            url == "https://www.xvideosincesto.com/" ||
            url == "https://xvideosincesto.com/" ||
            url == "https://www.bucetaflix.com/" ||
            url == "https://bucetaflix.com/" ||
            url == "https://www.sexalarbda.com/" ||
            url == "https://sexalarbda.com/" ||
            url == "https://www.sex-arebi.com/" ||
            url == "https://sex-arebi.com/" ||
            url == "https://www.arab-xn.com/" ||
            url == "https://arab-xn.com/" ||
            (UrlClassifier.extractHost(url)
                ?.let { it.contains("pornhat.video") } == true &&
                    !url.contains("/videos/")) ||
            url == "https://www.arbada.net/" ||
            url == "https://arbada.net/" ||
            url == "https://xn--ngbs7dg.net/" ||
            url == "https://www.xn--ngbs7dg.net/" ||
            url == "https://www.sexsati.com/" ||
            url == "https://sexsati.com/" ||
            url == "https://www.sexmtrgm.com/" ||
            url == "https://sexmtrgm.com/"
        ) {
            // Listing pages hold no single video, so only the button type is set and no coroutine
            // is started.
            adapterParseHelper.setParseBtnType(
                "adapter",
                "nativeBtn",
                "home"
            )
            return
        }
        // adaptViaExtractors is called on the caller's thread before any network work starts.
        adapterParseHelper.adaptViaExtractors(url)
        // The coroutine is started on MainScope but runs on the IO dispatcher, so parseHtml
        // returns at once and the network calls below never run on the caller's thread.
        MainScope().launch(Dispatchers.IO) {
            // Collects items from every <source> tag; HLS variants are inserted at the front, so
            // playlist items end up ahead of MP4 items added earlier.
            val result = mutableListOf<ParseInfo>()
            try {
                var embedUrl = findEmbedUrl(url, html)
                if (!embedUrl.isNullOrBlank()) {
                    val host = UrlClassifier.extractHost(url)
                    // og:url is looked up for every host here and is sent as the Referer of the
                    // embed request when present.
                    var ogUrl = findMetaProperty(html, "og:url")
                    // A failed response yields an empty string, so the <source> loop finds nothing
                    // and the fallback branch below runs.
                    val iframeHtml = fetchHtml(url, embedUrl, ogUrl) ?: ""
                    val title = parseTitle(html)
                    val duration = parseDuration(html)
                    var thumbnail = parseThumbnail(html)
                    if (thumbnail.startsWith("http").not()) {
                        thumbnail = "https://${host}${thumbnail}"
                    }
                    Logger2.logger.log {
                        "duration: $duration, title: $title, thumbnail: $thumbnail"
                    }
                    // Captures the attribute text of each <source tag up to its closing >, which
                    // the patterns below search for src, type, title and label.
                    val itemRegex = Regex("<source([^>]+)")
                    val items = itemRegex.findAll(iframeHtml)
                    // Quality is read only for MP4 sources; HLS items take their quality from
                    // M3u8Parser instead. A non-numeric label such as "HD" is returned unchanged.
                    fun quality(type: String?, item: String): String? {
                        if (type == "video/mp4") {
                            val pattern = Pattern.compile("label=\"([^\"]+)\"")
                            var label = pattern.toRegex().find(item)?.groupValues?.getOrNull(1)
                            // A purely numeric label is a height, e.g. "720" -> "720p"
                            if (!label.isNullOrBlank() && TextUtils.isDigitsOnly(label)) {
                                label = "${label}p"
                            }
                            return label
                        }
                        return null
                    }
                    for (match in items) {
                        val source = match.groupValues.getOrNull(1) ?: continue
                        val urlPattern = Pattern.compile("src=\"([^\"]+)\"")
                        val typePattern = Pattern.compile("type=\"([^\"]+)\"")
                        val namePattern = Pattern.compile("title=\"([^\"]+)\"")
                        val nameMatch =
                            namePattern.toRegex().find(source)?.groupValues?.getOrNull(1)
                        // A <source> without a quoted src attribute is skipped entirely.
                        val firstM3u8Or1080SourceUrlMatch =
                            urlPattern.toRegex().find(source)
                                ?: continue
                        val firstM3u8Or1080SourceUrl =
                            firstM3u8Or1080SourceUrlMatch.groupValues.getOrNull(1)
                                ?: continue//获取第一个视频的url
                        val typeMatch = typePattern.toRegex().find(source)
                        val type = typeMatch?.groupValues?.getOrNull(1) //获取类型
                        val qualityText = quality(type, source)
                        if (type == "video/mp4") {//这里是mp4类型
                            // MP4 items point straight at the source URL with fileType 1 and carry
                            // the embed URL as their Referer.
                            val item = ParseInfo(firstM3u8Or1080SourceUrl).apply {
                                name = if (qualityText.isNullOrBlank()) {
                                    "${title}.mp4"
                                } else {
                                    "${title}_${qualityText}.mp4"
                                }
                                thumbnailUrl = thumbnail
                                mediaUrlList = arrayListOf(firstM3u8Or1080SourceUrl)
                                fromUrl = url
                                this.duration = duration
                                this.quality = qualityText
                                this.fileType = 1
                                this.headerReferer = embedUrl
                                this.extractorSource = getTag(url)
                            }
                            result.add(item)
                        } else if (firstM3u8Or1080SourceUrl.contains(".m3u8") ||
                            type == "application/x-mpegURL"
                        ) {//这里是m3u8或者其他类型（包含应该是）
                            // The parser is given the page URL and a Referer header of the embed
                            // URL for its playlist requests.
                            val m3u8Parser = M3u8Parser(
                                firstM3u8Or1080SourceUrl,
                                url,
                                mapOf("Referer" to embedUrl)
                            )
                            m3u8Parser.parseMediaItems()?.let {
                                it.forEach { media ->
                                    media.name = if (media.quality.isNullOrBlank()) {
                                        "$title.mp4"
                                    } else {
                                        "${title}_${media.quality}.mp4"
                                    }
                                    media.dataSource = "link_parse==$host"
                                    // A negative size reported by the parser is clamped to 0.
                                    if (media.totalSize < 0) {
                                        media.totalSize = 0
                                    }
                                    media.specifiesDialog = "dialog_adapter"
                                    media.headerReferer = embedUrl
                                    media.extractorSource = getTag(url)
                                    Analytics.record("server===$host", url)
                                    // Items with fileType 3 still get their fields set but are not
                                    // added to the result.
                                    if (media.fileType != 3) {
                                        media.thumbnailUrl = thumbnail
                                        result.add(0, media)
                                    }
                                }
                                Logger2.logger.log { "m3u8 result: $result" }
                            }
                            // Once a source titled with "Auto" has left more than one item in the
                            // result, the remaining <source> tags are not processed; e.g. an Auto
                            // playlist yielding 480p and 720p variants stops the loop there.
                            if (nameMatch?.contains("Auto", ignoreCase = true) == true) {
                                if (result.size > 1) {
                                    break
                                }
                            }
                        }
                    }
                }
                if (result.isNotEmpty()) {
                    MediaAnalytics.logDetectSuccess(LogCategory.ADAPTER, url)
                    // getAdapterResult may return null, in which case the found items are dropped
                    // without notice.
                    val ds = getAdapterResult(adapterParseHelper, url)
                    if (ds != null) {
                        // The holder is first replaced with a snapshot of all items. The batch
                        // processor then gets the same list, and each item it reports is added
                        // again through addParseInfo with false.
                        ds.replaceData(result.toList())
                        ItemBatchProcessor.process(
                            result,
                            object : ItemCallback {
                                override fun onItem(info: ParseInfo) {
                                    ds.addParseInfo(info, false)
                                }
                            }
                        )
                    }
                } else {
                    // An empty result clears the holder and switches the button to the common
                    // fallback.
                    val ds = getAdapterResult(adapterParseHelper, url)
                    if (ds != null) {
                        ds.replaceData(mutableSetOf())
                        adapterParseHelper.setParseBtnType(
                            "common",
                            "nativeBtn",
                            "fallback"
                        )
                    }
                }
            } catch (e: Throwable) {
                // Log at ERROR priority (6) to every tree that accepts it
                if (Logger2.logger.isLoggable(6)) {
                    // message stays null until the first tree that accepts ERROR, so earlier trees
                    // in the list receive the throwable with a null message and all later ones get
                    // "handleHtml error".
                    var message: String? = null
                    for (tree in Logger2.trees) {
                        if (message == null && tree.isLoggable(6)) {
                            message = "handleHtml error"
                        }
                        tree.log(6, message, e)
                    }
                }
                // Any failure, including an IOException from fetchHtml or a parser error, ends in
                // the same cleared holder and fallback button as an empty result.
                val ds = getAdapterResult(adapterParseHelper, url)
                if (ds != null) {
                    ds.replaceData(mutableSetOf())
                    adapterParseHelper.setParseBtnType(
                        "common",
                        "nativeBtn",
                        "fallback"
                    )
                }
            }
        }
    }

    /**
     * Re-fetches the task's original page and its embed to find a fresh media URL for an expired
     * HLS task. It returns without changes when fromUrl is null, a fetch fails or no embed is
     * found; errors are logged, not thrown.
     */
    override fun refreshExpiredUrl(task: NovaTask) {
        Logger2.logger.log { "refreshExpiredUrl: ${task.sourceUrl}" }
        val pageUrl = task.fromUrl ?: return
        try {
            val pageHtml = fetchBody(pageUrl, null) ?: return
            val embedUrl = findEmbedUrl(pageUrl, pageHtml)
            if (embedUrl.isNullOrBlank()) {
                return
            }
            // Unlike parseHtml, this path sends the og:url Referer only for one host; the others
            // are fetched without a Referer.
            val ogUrl = if (pageUrl.contains("pornhat.video")) {
                findMetaProperty(pageHtml, "og:url")
            } else {
                null
            }
            val html = fetchHtml(pageUrl, embedUrl, ogUrl) ?: return
            val itemRegex = Regex("<source([^>]+)")
            val result = itemRegex.findAll(html)
            // 定义要遍历的片段
            result.forEach { match ->
                // 获取匹配到的片段的第一个组（如果有的话）
                val source = match.groupValues.getOrNull(1) ?: return@forEach
                val urlPattern = Pattern.compile("src=\"([^\"]+)\"")
                val typePattern = Pattern.compile("type=\"([^\"]+)\"")
                val firstM3u8Or1080SourceUrl =
                    urlPattern.toRegex().find(source)?.groupValues?.getOrNull(1)
                val type = typePattern.toRegex().find(source)?.groupValues?.getOrNull(1) //获取类型
                if (firstM3u8Or1080SourceUrl.isNullOrBlank()) {
                    return@forEach
                }
                // Only HLS tasks can be refreshed; for a task whose isM3u8 is false, flag stays
                // false, so every source is scanned and the method ends without touching the task.
                var flag = false
                if (task.isM3u8) {
                    //解析m3u8链接
                    if (firstM3u8Or1080SourceUrl.contains(".m3u8") ||
                        type == "application/x-mpegURL"
                    ) {
                        val m3u8Parser = M3u8Parser(
                            firstM3u8Or1080SourceUrl,
                            pageUrl,
                            mapOf("Referer" to embedUrl)
                        )
                        m3u8Parser.parseMediaItems()?.let { mediaItems ->
                            val singleName =
                                task.sourceUrl.split("?").first().split("/").let { array ->
                                    if (pageUrl.contains("pornhat.video")) {
                                        array[array.size - 2]
                                    } else {
                                        array.last()
                                    }
                                }
                            // The first parsed variant whose URL contains that segment wins; if
                            // none does, the next <source> is tried.
                            val matchedMedia =
                                mediaItems.firstOrNull { it.sourceUrl.contains(singleName) }
                            if (matchedMedia != null) {
                                Logger2.logger.log { "refreshed source: ${matchedMedia.sourceUrl}" }
                                // The task takes the variant's source and segment URLs, and its
                                // encryptKey and encryptionIV are copied from the variant's
                                // payload and extractorName fields.
                                task.run {
                                    this.sourceUrl = matchedMedia.sourceUrl
                                    this.mediaUrlList = matchedMedia.mediaUrlList
                                    encryptKey = matchedMedia.payload
                                    encryptionIV = matchedMedia.extractorName
                                }
                                flag = true
                            }
                        }
                    }
                }
                // The first successful match marks the task valid and refreshed, logs the event
                // with the page host and returns, so later sources are not parsed.
                if (flag) {
                    val site = UrlClassifier.extractHost(pageUrl)
                    task.run {
                        isUrlValid = true
                        isUrlExpired = false
                        isSourceUrlRefreshed = true
                        EventAgent.logEventWithBundle(
                            Bundle().apply { putString("site", site) },
                            "web_download_refreshed_url_start"
                        )
                    }
                    return
                }
            }
        } catch (e: Throwable) {
            // Log at ERROR priority (6) to every tree that accepts it
            if (Logger2.logger.isLoggable(6)) {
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

    fun findEmbedUrl(url: String, html: String): String? {
        val embedUrlPattern = Pattern.compile("embedUrl\":\\s?\"([^\"]+)")
        val single =
            embedUrlPattern.toRegex().find(html)?.groupValues?.getOrNull(1)
        if (!single.isNullOrBlank()) {
            return single
        }
        // Fall back to an iframe whose src points at the page's own host
        val host = UrlClassifier.extractHost(url)?.removePrefix("www.") ?: return null
        val embedUrlRegex = Regex("<iframe[^>]+src=\"([^\"]+)\"")
        val matches = embedUrlRegex.findAll(html)
        for (match in matches) {
            val group = match.groupValues.getOrNull(1) ?: continue
            if (group.contains(host)) {
                return group
            }
        }
        return null
    }

    /**
     * Sends the page's cookies with the embed request and adds a Referer only for a non-blank
     * ogUrl. A non-2xx response is closed and gives null, while a network failure from execute
     * propagates as IOException to the caller's catch.
     */
    @Throws(IOException::class)
    fun fetchHtml(pageUrl: String, embedUrl: String, ogUrl: String?): String? {
        Logger2.logger.log { "fetchHtml: $embedUrl, referer: $ogUrl" }
        val cookie = getCookies(pageUrl)
        val iframeRequest = Request.Builder().run {
            url(embedUrl)
            header("Cookie", cookie)
            if (!ogUrl.isNullOrBlank()) {
                header("Referer", ogUrl)
            }
            build()
        }
        val body = client.newCall(iframeRequest).execute()
        if (body.isSuccessful) {
            // Reading the body as a string also closes the response, so only the unsuccessful path
            // needs close.
            return body.body?.string()
        }
        body.close()
        return null
    }
}
