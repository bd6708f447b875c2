/*
 * Extracts downloadable Vimeo media and refreshes expired links. Page HTML goes to
 * fetchPlayerConfig, which finds and downloads the player config JSON. parseVideoInfo then turns
 * that JSON into ParseInfo items, using progressive MP4 links first and an HLS playlist only when
 * there are none. A request to the viewer endpoint instead yields a jwt, which fetchApiDownloads
 * exchanges for the API's MP4 download list. Both discovery paths run on a background IO coroutine
 * and publish by replacing a cache's data and then adding each item through ItemBatchProcessor.
 * refreshExpiredUrl reuses the page path synchronously to patch a task in place.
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
import org.json.JSONException
import org.json.JSONObject
import org.jsoup.Jsoup
import parseadapter.AdapterParseHelper
import R.MediaAnalytics
import web.urlcache.ParseType
import web.urlcache.UrlDataCache
import java.io.IOException
import java.util.regex.Pattern

/**
 * A singleton with no mutable fields, so concurrent coroutines share only the client it calls and
 * the constants at the bottom.
 */
object VimeoExtractor : BaseExtractor() {

    /**
     * This is a substring test on the host, so subdomains such as player.vimeo.com also match. A
     * URL with no extractable host is rejected.
     */
    override fun isSupportedUrl(url: String): Boolean {
        val host = UrlClassifier.extractHost(url) ?: return false
        return host.contains("vimeo.com")
    }

    override fun canHandleTask(task: UrlDataCache, originUrl: String): Boolean {
        task ?: return false
        val from = task.url
        // Only the viewer endpoint is intercepted. task.url is the page being viewed, and its path
        // picks the regex that pulls the numeric id: a URL ending /channels/staffpicks/123456
        // gives 123456, and one ending player.vimeo.com/video/987 gives 987.
        if (originUrl == "https://vimeo.com/_next/viewer") {
            val matcher = Pattern.compile(
                when {
                    from.contains("/channels/", false) -> "https?://vimeo\\.com/channels/(?:.*)/(\\d+)"
                    from.contains("/groups/", false) -> "https?://vimeo\\.com/groups/(?:.*)/videos/(\\d+)"
                    from.contains("/album/", false) -> "https?://vimeo\\.com/album/(?:\\d+)/video/(\\d+)"
                    from.contains("/showcase/", false) -> "https?://vimeo\\.com/showcase/(?:\\d+)/video/(\\d+)"
                    else -> "https?://(?:www\\.|player\\.)?vimeo\\.com/(?:video/)?(\\d+)"
                }
            ).matcher(from)
            val videoId = if (matcher.find()) matcher.group(1) else null
            // With no id the request is left to other handlers. Otherwise true is returned at
            // once, before the background work below has fetched anything, and later failures are
            // only logged.
            if (videoId.isNullOrBlank()) return false
            MainScope().launch(Dispatchers.IO) {
                runCatching {
                    // Replays the headers cached for the viewer URL onto the new request, skipping
                    // any pair whose key or value is blank.
                    val extraHeaders = task.commonCache.getUrlHeaders(originUrl)

                    val request = Request.Builder()
                        .url(originUrl)
                        .also { builder ->
                            extraHeaders?.forEach { (key, value) ->
                                if (key.isNotBlank() && value.isNotBlank()) {
                                    builder.header(key, value)
                                }
                            }
                        }
                        .build()
                    val response = client.newCall(request).execute()
                    if (!response.isSuccessful) {
                        response.close()
                        return@launch
                    }
                    // string() reads the whole body and closes the response. A missing jwt field
                    // makes getString throw, and the surrounding runCatching turns that into a log
                    // entry.
                    val body = response.body!!.string()
                    val jwt = JSONObject(body)
                        .getString("jwt")
                    // from is passed as the source URL, so the items point back at the page rather
                    // than the viewer endpoint. An empty result abandons the update and leaves the
                    // existing cache untouched.
                    val list = fetchApiDownloads(from, videoId, jwt)
                        .ifEmpty {
                            return@launch
                        }
                    val cache = task.getActiveCache()
                    if (list.isNotEmpty()) {
                        MediaAnalytics.logDetectSuccess(LogCategory.ADAPTER, from)
                        task.setParseType(ParseType.ADAPTER, true)
                        // The URL info and the cache are cleared before the new set is stored.
                        // Only then is each item added one by one through the batch processor.
                        task.getUrlInfo().reset()
                        cache.resetCache()
                        cache.replaceData(list.toMutableSet())
                        ItemBatchProcessor.process(list) {
                            cache.addParseInfo(it, false)
                        }
                    }
                }.onFailure {
                    // Every tree receives the throwable, but the message is assigned only at the
                    // first tree loggable at priority 6. Trees visited before that one get a null
                    // message.
                    if (Logger2.isLoggable(6)) {
                        var message: String? = null
                        for (tree in Logger2.trees) {
                            if (message == null && tree.isLoggable(6)) {
                                message = "interceptCommonWebViewUrls error"
                            }
                            tree.log(6, message, it)
                        }
                    }
                }
            }
            return true
        }
        return false
    }

    override fun refreshExpiredUrl(task: NovaTask) {
        // Runs synchronously on the caller's thread and makes network requests. A task without a
        // fromUrl is left unchanged.
        Logger2.post { "refreshExpiredUrl: ${task.fromUrl}" }
        val url = task.fromUrl ?: return
        refreshViaWebpage(task, url)
    }

    private fun refreshViaWebpage(task: NovaTask, url: String) {
        runCatching {
            // A null from either step (no page body, no config) returns from the whole function
            // and leaves the task as it was.
            val html = fetchBody(url, null) ?: return
            val configJson = fetchPlayerConfig(url, html) ?: return
            val list = parseVideoInfo(configJson, url, html)
            // The preferred match has the same fileType and quality. Failing that, it needs the
            // same fileType and the same file name once the query is stripped: …/a/clip.mp4?t=1
            // and …/b/clip.mp4?t=2 both reduce to clip.mp4. No match aborts the refresh.
            val target = list.firstOrNull { it.fileType == task.fileType && it.quality == task.quality }
                ?: list.firstOrNull {
                    if (it.fileType != task.fileType) {
                        false
                    } else {
                        // 按去掉参数后的文件名匹配
                        val a = it.sourceUrl.substringBefore("?")
                        // If there is no slash, the whole query-stripped string serves as the
                        // name.
                        val itPath = a.substringAfterLast("/", a)
                        val b = task.sourceUrl.substringBefore("?")
                        val currentPath = b.substringAfterLast("/", b)
                        itPath == currentPath
                    }
                }
                ?: return

            Logger2.post { "refreshViaWebpage target: ${target.sourceUrl}" }
            // Overwrites the task's source and media URLs with the matched item's, then flags the
            // task as valid, not expired and refreshed.
            task.sourceUrl = target.sourceUrl
            task.mediaUrlList = target.mediaUrlList
            task.encryptKey = target.payload
            task.encryptionIV = target.extractorName
            task.isUrlValid = true
            task.isUrlExpired = false
            task.isSourceUrlRefreshed = true
            // The analytics bundle carries only the page host. It is sent only after every task
            // field above has been written.
            EventAgent.logEventWithBundle(
                Bundle().apply {
                    putString("site", UrlClassifier.extractHost(url))
                },
                "web_download_refreshed_url_start"
            )
        }.onFailure {
            if (Logger2.isLoggable(6)) {
                var message: String? = null
                for (tree in Logger2.trees) {
                    if (message == null && tree.isLoggable(6)) {
                        message = "refreshViaWebpage error"
                    }
                    tree.log(6, message, it)
                }
            }
        }
    }

    /**
     * 解析 Vimeo 视频配置 JSON
     *
     * 处理流程：
     * 1. 提取视频标题、缩略图、时长
     * 2. 解析 request.files.progressive 直链列表
     * 3. 回退到 request.files.hls 的 m3u8
     */
    private fun parseVideoInfo(json: JSONObject, originUrl: String, html: String): ArrayList<ParseInfo> {
        // Returns an empty list, never null, when the config has no request.files node.
        val list = arrayListOf<ParseInfo>()

        // 1. 基础信息提取
        val video = json.optJSONObject("video")
        // A blank or missing title in the config falls back to parseTitle on the page HTML. The
        // thumbnail always comes from the HTML, and a missing duration becomes 0.
        val title = video?.optString("title").takeIf { !it.isNullOrBlank() } ?: parseTitle(html)
        val thumb = parseThumbnail(html)
        val duration = video?.optDouble("duration", 0.0)?.toFloat() ?: 0f

        // 解析 request.files 节点
        val request = json.optJSONObject("request")
            ?.optJSONObject("files")
            ?: return list

        // 2. 优先解析 progressive（直链 MP4）
        val progressive = request.optJSONArray("progressive")
        if (progressive != null) {
            for (i in 0 until progressive.length()) {
                val o = progressive.getJSONObject(i)
                val quality = o.optString("quality")
                val url = o.optString("url")
                // Entries without a URL are skipped. Each kept entry becomes a ParseInfo named
                // title_quality.mp4, so title Clip with quality 720p gives Clip_720p.mp4, and gets
                // fileType 1.
                if (url.isBlank()) continue

                ParseInfo(url).apply {
                    name = "${title}_$quality.mp4"
                    this.quality = quality
                    mediaUrlList = arrayListOf(url)
                    fromUrl = originUrl
                    this.thumbnailUrl = thumb
                    this.duration = duration
                    fileType = 1
                    // The home and watch URLs get an empty extractorSource and every other page
                    // gets the extractor's name. fetchApiDownloads applies the same rule.
                    extractorSource = when (originUrl) {
                        "https://vimeo.com/", "https://vimeo.com/watch" -> ""
                        else -> "VimeoExtractor"
                    }
                    list.add(this)
                }
            }
            Logger2.post { "progressive: $list" }
        }

        // 3. 没有直链时回退到 hls
        if (list.isEmpty()) {
            val hlsInfo = request.optJSONObject("hls")
            val cdn = hlsInfo?.optJSONObject("cdns")
            val defaultCdn = hlsInfo?.optString("default_cdn")
            // default_cdn names the key to look up inside cdns. If that entry is missing or its
            // url is blank, the akfire_interconnect_quic entry is tried instead.
            val cdnInfo = cdn?.optJSONObject(defaultCdn)
            var m3u8Url: String? = null
            if (cdnInfo != null) {
                m3u8Url = cdnInfo.optString("url")
            }
            if (m3u8Url.isNullOrBlank()) {
                m3u8Url = cdn?.optJSONObject("akfire_interconnect_quic")?.optString("url")
            }
            if (!m3u8Url.isNullOrBlank()) {
                // The config duration is passed to the playlist parser as a fallback. It also
                // fills any item whose own duration is zero or negative.
                val m3u8Parser = M3u8Parser(m3u8Url, originUrl, fallbackDurationSec = duration)
                val m3u8List = m3u8Parser.parseMediaItems()
                m3u8List?.forEach {
                    it.name = "${title}_${it.quality}.mp4"
                    it.dataSource = "link_parse==${UrlClassifier.extractHost(originUrl)}"
                    // Negative sizes are clamped to 0.
                    if (it.totalSize < 0L) {
                        it.totalSize = 0L
                    }
                    it.specifiesDialog = "dialog_adapter"
                    it.extractorSource = when (originUrl) {
                        "https://vimeo.com/", "https://vimeo.com/watch" -> ""
                        else -> "VimeoExtractor"
                    }
                    // This is recorded once per playlist item, not once per page.
                    Analytics.record("server===vimeo", originUrl)
                    // Items with fileType 3 stop here. They have already been renamed and tagged
                    // above, but get no thumbnail and are not added to the list.
                    if (it.fileType == 3) {
                        return@forEach
                    }
                    it.thumbnailUrl = thumb
                    if (it.duration <= 0f) {
                        it.duration = duration
                    }
                    // Inserting at index 0 reverses the parser's order, so the last playlist entry
                    // ends up first.
                    list.add(0, it)
                }
                Logger2.post { "hls: $list" }
            }
        }
        return list
    }

    /**
     * 从页面提取 player config 地址并请求配置 JSON
     */
    private fun fetchPlayerConfig(originUrl: String, html: String): JSONObject? {
        // First looks for the inline clip page config assignment and reads player.config_url from
        // it. Only when that pattern is absent does it try the og:video:secure_url meta tag, then
        // the twitter:player tag.
        val matcher = VIMEO_CONFIG_URL.matcher(html)
        var configUrl: String?
        if (matcher.find()) {
            configUrl = matcher.group(1)?.let {
                JSONObject(it).optJSONObject("player")?.optString("config_url")
            }
        } else {
            val document = Jsoup.parse(html)
            configUrl = document.selectFirst("meta[property=og:video:secure_url]")?.attr("content")
            if (configUrl.isNullOrBlank()) {
                configUrl = document.selectFirst("meta[name=twitter:player]")?.attr("content")
            }
        }
        if (configUrl.isNullOrBlank()) return null

        // The config request carries the page's cookies and uses the page itself as Referer.
        val request = Request.Builder()
            .url(configUrl)
            .header("Cookie", getCookies(originUrl))
            .header("Referer", originUrl)
            .build()
        val response = client.newCall(request).execute()
        Logger2.post { "config response: ${response.code}, $configUrl" }
        if (!response.isSuccessful) {
            response.close()
            return null
        }
        val body = response.body!!.string()
        if (body.isBlank()) return null
        // The response is either raw JSON or a page that embeds it. For a page, the text between
        // window.playerConfig = and the next </script> is trimmed and stripped of a trailing
        // semicolon, so {…};</script> yields {…}.
        if (body.trim().startsWith("{")) {
            return JSONObject(body)
        }
        val start = body.indexOf("window.playerConfig = ")
        // A missing marker or closing tag gives null instead of throwing.
        if (start < 0) return null
        val begin = start + "window.playerConfig = ".length
        val end = body.indexOf("</script>", begin)
        if (end < 0) return null
        return JSONObject(body.substring(begin, end).trim().removeSuffix(";"))
    }

    override fun parseHtml(originUrl: String, html: String, adapterParseHelper: AdapterParseHelper) {
        // The home and watch pages only switch the parse button to the home mode and start no
        // network work.
        when (originUrl) {
            "https://vimeo.com/",
            "https://vimeo.com/watch" -> adapterParseHelper.setParseBtnType("adapter", "nativeBtn", "home")
            else -> {
                MainScope().launch(Dispatchers.IO) {
                    runCatching {
                        // adaptViaExtractors runs before the config fetch. Results are then
                        // written to whatever getAdapterResult returns for this URL, and nothing
                        // is written if it returns null.
                        adapterParseHelper.adaptViaExtractors(originUrl)
                        val list = fetchPlayerConfig(originUrl, html)
                            ?.let { parseVideoInfo(it, originUrl, html) }
                            ?: arrayListOf()
                        // An empty list, which includes a missing config, clears the adapter
                        // result and switches the button to the common fallback mode. An exception
                        // below ends the same way.
                        if (list.isEmpty()) {
                            getAdapterResult(adapterParseHelper, originUrl)
                                ?.let {
                                    it.replaceData(linkedSetOf())
                                    adapterParseHelper.setParseBtnType("common", "nativeBtn", "fallback")
                                }
                            return@launch
                        }

                        // On success the detection is logged, the result's data is replaced with
                        // the full set, and each item is then added individually.
                        MediaAnalytics.logDetectSuccess(LogCategory.ADAPTER, originUrl)
                        getAdapterResult(adapterParseHelper, originUrl)
                            ?.let {
                                it.replaceData(list.toMutableSet())
                                ItemBatchProcessor.process(list) { info ->
                                    it.addParseInfo(info, false)
                                }
                            }
                    }.onFailure {
                        // Logs using the same first-loggable-tree message rule as canHandleTask,
                        // then falls back exactly like the empty case.
                        if (Logger2.isLoggable(6)) {
                            var message: String? = null
                            for (tree in Logger2.trees) {
                                if (message == null && tree.isLoggable(6)) {
                                    message = "handleHtml error"
                                }
                                tree.log(6, message, it)
                            }
                        }
                        getAdapterResult(adapterParseHelper, originUrl)
                            ?.let {
                                it.replaceData(linkedSetOf())
                                adapterParseHelper.setParseBtnType("common", "nativeBtn", "fallback")
                            }
                    }
                }
            }
        }
    }

    /**
     * 调用 Vimeo API 获取视频下载链接
     */
    @Throws(IOException::class, JSONException::class)
    private fun fetchApiDownloads(originUrl: String, videoId: String?, token: String?): ArrayList<ParseInfo> {
        // A blank id or token, or a non-success response, yields an empty list without throwing. A
        // missing required JSON field (name, pictures, download, link, type, rendition) throws
        // JSONException.
        val list = arrayListOf<ParseInfo>()
        if (videoId.isNullOrBlank() || token.isNullOrBlank()) {
            return list
        }

        val apiUrl = VIMEO_API_PREFIX + videoId
        // The token goes in the Authorization header under the jwt scheme, with the site root as
        // Referer.
        val request = Request.Builder()
            .url(apiUrl)
            .header("Authorization", "jwt $token")
            .header("Referer", VIMEO_HOST)
            .header("Accept", "application/json")
            .build()

        // 执行请求
        val response = client.newCall(request).execute()
        if (!response.isSuccessful) {
            response.close()
            return list
        }

        val body = response.body!!.string()
        val json = JSONObject(body)

        // 提取基础信息
        val title = json.getString("name")
        // optDouble without a default yields NaN when duration is absent, so the duration becomes
        // Float.NaN rather than 0.
        val duration = json.optDouble("duration").toFloat()
        val sizes = json.getJSONObject("pictures").getJSONArray("sizes")
        var thumb: String? = null
        // Takes the first size whose width or height is 720 or 640: sizes 295x166 then 640x360
        // pick the second. If none match, the first entry is used, and an empty sizes array
        // throws.
        for (i in 0 until sizes.length()) {
            val size = sizes.getJSONObject(i)
            val width = size.getInt("width")
            val height =  size.getInt("height")
            val link = size.getString("link")
            if (width == 720 || height == 720 || width == 640 || height == 640) {
                thumb = link
                break
            }
        }
        // 没有合适尺寸时使用第一张
        if (thumb == null) {
            thumb = sizes.getJSONObject(0).getString("link")
        }
        // 提取下载文件列表
        val downloads = json.getJSONArray("download")
        for (i in 0 until downloads.length()) {
            val dl = downloads.getJSONObject(i)
            val url = dl.getString("link")
            val type = dl.getString("type")
            val size = dl.optLong("size")
            // Only entries typed video/mp4 become items. A missing size defaults to 0, and
            // rendition supplies the quality used in the name.
            if (type == MIME_VIDEO_MP4) {
                val quality = dl.getString("rendition")
                ParseInfo(url).apply {
                    name = "${title}_$quality.mp4"
                    this.quality = quality
                    thumbnailUrl = thumb
                    mediaUrlList = arrayListOf(url)
                    fromUrl = originUrl
                    fileType = 1
                    totalSize = size
                    this.duration = duration
                    extractorSource = when {
                        originUrl != "https://vimeo.com/" && originUrl != "https://vimeo.com/watch" -> VIMEO_EXTRACTOR_SOURCE
                        else -> ""
                    }
                    list.add(this)
                }
            }
        }

        return list
    }

    private const val MIME_VIDEO_MP4 = "video/mp4"
    private const val VIMEO_HOST = "https://vimeo.com/"
    private const val VIMEO_API_PREFIX = "https://api.vimeo.com/videos/"
    private const val VIMEO_EXTRACTOR_SOURCE = "VimeoExtractor"
    /**
     * Lazily captures from the first { to the first } that is followed by optional spaces and a
     * semicolon, so nested objects close correctly: = {player:{config_url:x}}; captures the whole
     * object. Without DOTALL, the object must sit on one line.
     */
    private val VIMEO_CONFIG_URL = Pattern.compile("""window.vimeo.clip_page_config\s*=\s*(\{.+?\})\s*;""")
}
