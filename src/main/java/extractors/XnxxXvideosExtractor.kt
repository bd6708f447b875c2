/*
 * Decides whether a page on the supported hosts gets a home button or media extraction, then
 * builds downloadable entries from the page's inline player script. parseHtml first rejects home
 * pages and URLs without a video identifier. It then calls adaptViaExtractors and carries on in an
 * IO coroutine, preferring the HLS playlist and falling back to the low and high mp4 setters.
 * Results replace the adapter's data and are then added one by one; each failure path ends in
 * reportFallback. refreshExpiredUrl re-reads a task's source page and swaps in a new URL only when
 * it matches the old one's file name.
 */
package extractors

import android.os.Bundle
import analytics.Analytics
import analytics.LogCategory
import app.downloader.parse.ParseInfo
import app.fetch.ItemBatchProcessor
import app.fetch.ItemCallback
import app.fetch.M3u8Parser
import app.util3.EventAgent
import app.util3.UrlClassifier
import com.synerix.android.downloader.db.task.NovaTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2
import parseadapter.AdapterParseHelper
import R.MediaAnalytics
import java.net.URI
import java.util.regex.Pattern

/**
 * xnxx.com & xvideos.com & txnhh.com 
 */
object XnxxXvideosExtractor : BaseExtractor() {

    /**
     * Acts only when the helper's current task is for this same page URL, so a task for another
     * page is left alone. It sets the fallback button only if that task has no cached infos, so
     * entries already shown are never replaced by a failure state.
     */
    private fun reportFallback(pageUrl: String, task: AdapterParseHelper) {
        val cache = task.task?.takeIf { it.url == pageUrl } ?: return
        if (cache.cachedInfos.isEmpty()) {
            task.setParseBtnType("common", "nativeBtn", "fallback")
        }
    }

    /**
     * True when at least one of the three player setters gives a non-blank URL; parseHtml uses
     * this to decide between reusing the given HTML and refetching.
     */
    private fun hasVideoUrl(html: String): Boolean = listOf("setVideoHLS", "setVideoUrlLow", "setVideoUrlHigh")
        .any { findScriptUrl(html, it).isNullOrBlank().not() }

    /**
     * The name is appended to "set", so "VideoTitle" matches setVideoTitle('...'). Group 1
     * captures the opening quote, and the value may not contain that same quote, so
     * setVideoTitle("It's") yields It's. groups[2] is the value group; all matches come back in
     * document order, or an empty list if there are none.
     */
    private fun extractSetterValues(html: String, methodName: String): List<String> {
        // 匹配 set<methodName>(...) 调用并提取第一个字符串参数，支持单双引号
        return Regex("""set$methodName\s*\(\s*(['"])(?<value>(?:(?!\1).)+)\1""")
            .findAll(html)
            .mapNotNull { it.groups[2]?.value }
            .toList()
    }

    override fun parseHtml(pageUrl: String, html: String, adapterParseHelper: AdapterParseHelper) {
        // Compares the whole URL, including the trailing slash, so a home URL with a query string
        // does not match here and goes on to the checks below.
        when (pageUrl) {
            "https://www.xvideos.com/",
            "https://www.xvideos2.uk/",
            "https://www.xvideos2.com/",
            "https://www.xvideos3.com/",
            "https://www.xvideos.es/",
            "https://mobile-xvideos.com/",
            "https://www.xvideos-ar.com/",
            "https://www.xvv1deos.com/",
                -> {
                adapterParseHelper.setParseBtnType("adapter", "nativeBtn", "home")
                return
            }
        }
        // The identifier check applies only to the listed hosts; other supported hosts skip
        // straight to the path check below.
        run {

            val host = UrlClassifier.extractHost(pageUrl)
            // 仅对官方域名直接判定首页
            if (host == "www.txnhh.com" || host == "www.xnxx.com" || host == "www.xnxx.tv" || host == "www.xnxx.es"
                || host == "www.xnxx3.com" || host == "video.xnxx.com" || host == "www.xnxx2.com" || host == "www.xnxx-arabic.com"
            ) {
                // A URL that URI cannot parse gives an empty path, so steps 1 and 2 find nothing
                // and step 3 runs on the raw URL string.
                val path = try {
                    URI(pageUrl).path.orEmpty()
                } catch (e: Throwable) {
                    ""
                }
                // 1) 先匹配移动视频路径：/mobile/video/<id>
                var code: String? = Regex("/mobile/video/([0-9a-z]+)", RegexOption.IGNORE_CASE)
                    .find(path)
                    ?.groupValues?.getOrNull(1)
                // 2) 常规视频路径：/video<id> 或 /video-<id>
                if (code == null) {
                    // The id must be followed by a slash or the end of the path:
                    // "/video-abc12/title" gives "abc12" and "/video123" gives "123".
                    code = Regex("/video-?([0-9a-z]+)(?:/|$)", RegexOption.IGNORE_CASE)
                        .find(path)
                        ?.groupValues?.getOrNull(1)
                }
                // 3) 兜底：按站点的完整正则匹配，提取第1组
                if (code == null || code.isBlank()) {
                    // Each pattern uses find, not a whole-string match, against the full URL and
                    // needs a slash after the id, so a URL that ends right after the id gives null
                    // here.
                    val host = UrlClassifier.extractHost(pageUrl)
                    val pattern = when {
                        host?.contains("txnhh.com") == true -> "https?://(?:video|www)\\.txnhh\\.com/video-?([0-9a-z]+)/"
                        host == "www.xnxx-arabic.com" -> "https?://www\\.xnxx-arabic\\.com/video-?([0-9a-z]+)/"
                        host == "www.xnxx2.com" -> "https?://www\\.xnxx2\\.com/video-?([0-9a-z]+)/"
                        else -> "https?://(?:video|www)\\.xnxx3?\\.(?:com|tv|es)/video-?([0-9a-z]+)/"
                    }
                    val m = Pattern.compile(pattern).matcher(pageUrl)
                    code = if (m.find()) m.group(1) else null
                }

                if (code == null || code.isBlank()) {
                    // 解析不到具体视频标识，回退首页
                    adapterParseHelper.setParseBtnType("adapter", "nativeBtn", "home")
                    return
                }
            }
        }

        // jerk24.com 只有 movie 是视频相关页面
        if (UrlClassifier.extractHost(pageUrl) == "jerk24.com" && pageUrl.startsWith("https://jerk24.com/movie/").not()) {
            // On this host, only pages under /movie/ are treated as video pages; every other page
            // gets the home button.
            adapterParseHelper.setParseBtnType("adapter", "nativeBtn", "home")
            return
        }

        // 默认先适配，后续把 mp4 数据填充到缓存里去
        adapterParseHelper.adaptViaExtractors(pageUrl)
        // 异步处理，不阻塞主线程
        MainScope().launch(Dispatchers.IO) {
            // The try covers the whole coroutine, so any exception, including one from a refetch,
            // ends in the catch block's fallback.
            try {
                // 如果 html 里的内容无效，则手动重新拉取 html
                val html2 = html?.takeIf { hasVideoUrl(it) } ?: run {
                    // The scheme is upgraded only for the refetch; the given HTML is used as it is
                    // whenever it already contains a setter URL.
                    val url = pageUrl.replaceFirst("http://", "https://")
                    // The refetched body must also pass hasVideoUrl, so a page without player
                    // setters leaves html2 null.
                    fetchBody(
                        url = url, headers = mapOf(
                            "User-Agent" to "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 Chrome/138 Mobile Safari/537.36"
                        )
                    )?.takeIf { hasVideoUrl(it) }
                }
                // html 无效，回退到失败按钮
                if (html2 == null) {
                    reportFallback(pageUrl, adapterParseHelper)
                    return@launch
                }

                // HLS entries are inserted at index 0, while mp4 entries are appended.
                val parseInfoList = ArrayList<ParseInfo>()
                // This duration is the default for any entry whose own duration is not positive.
                val duration = parseOgDuration(html2)
                // Uses the first non-blank setVideoTitle value, otherwise falls back to
                // parseTitle.
                val title = extractSetterValues(html2, "VideoTitle").firstOrNull()?.takeIf { it.isNotBlank() }
                    ?: parseTitle(html2)

                // Tries the og thumbnail first, then setThumbUrl, then setThumbUrl169, and uses an
                // empty string when all three are blank or missing.
                val thumbnail = run {
                    val ogThumb = parseThumbnail(html2)
                    if (ogThumb.isBlank()) {
                        val v = extractSetterValues(html2, "ThumbUrl").firstOrNull()
                        v ?: ""
                    } else ogThumb
                }.ifBlank {
                    extractSetterValues(html2, "ThumbUrl169").firstOrNull() ?: ""
                }

                // 首选 m3u8，后续再补 mp4 地址
                // 解析 html2 中的 HLS 地址
                findScriptUrl(html2, "setVideoHLS")?.takeIf { it.isNotBlank() }?.let { hlsUrl ->
                    Logger2.d { "setVideoHLS: $hlsUrl" }
                    M3u8Parser(hlsUrl, pageUrl, null, duration)
                        .parseMediaItems()?.onEach {
                            // For a title "Clip" and quality "720p", the name becomes
                            // "Clip_720p.mp4".
                            it.name = "${title}_${it.quality}.mp4"
                            it.dataSource = "link_parse==" + UrlClassifier.extractHost(pageUrl)
                            // Negative sizes from the parser are clamped to 0.
                            if (it.totalSize < 0) it.totalSize = 0
                            it.extractorSource = "XnxxXvideosExtractor"
                            it.specifiesDialog = "dialog_adapter"
                            // Analytics.record runs once per parsed item, not once per page, and
                            // before the fileType 3 filter.
                            Analytics.record("server===${UrlClassifier.extractHost(pageUrl) ?: "unknown"}", pageUrl)
                        }
                        ?.filterNot { it.fileType == 3 }
                        ?.forEach { info ->
                            info.thumbnailUrl = thumbnail
                            if (info.duration <= 0f) {
                                info.duration = duration
                            }
                            // Inserting at the front reverses the parser's order: [360p, 720p]
                            // becomes [720p, 360p].
                            parseInfoList.add(0, info)
                        }?.also { Logger2.d { "m3u8 items: $parseInfoList" } }
                }
                // The mp4 setters are read only when no HLS entry survived the filter.
                if (parseInfoList.isEmpty()) {
                    findScriptUrl(html2, "setVideoUrlLow")
                        ?.takeIf { it.isNotBlank() }
                        ?.let { mp4Url ->
                            Logger2.d { "setVideoUrlLow: $mp4Url" }
                            // 未解析到 HLS 地址时回退到 mp4 解析
                            ParseInfo(mp4Url).apply {
                                // The quality labels are fixed as 480p for the low setter and 720p
                                // for the high one, whatever the stream holds.
                                quality = "480p"
                                name = "${title}_${quality}.mp4"
                                mediaUrlList = arrayListOf(mp4Url)
                                fromUrl = pageUrl
                                thumbnailUrl = thumbnail
                                this.duration = duration
                                fileType = 1
                                extractorSource = "XnxxXvideosExtractor"
                            }
                        }
                        ?.let { info ->
                            parseInfoList.add(info)
                        }
                    // The high entry is appended after the low one, giving the order [480p, 720p].
                    findScriptUrl(html2, "setVideoUrlHigh")
                        ?.takeIf { it.isNotBlank() }
                        ?.let { mp4Url ->
                            Logger2.d { "setVideoUrlHigh: $mp4Url" }
                            ParseInfo(mp4Url).apply {
                                quality = "720p"
                                name = "${title}_${quality}.mp4"
                                mediaUrlList = arrayListOf(mp4Url)
                                fromUrl = pageUrl
                                thumbnailUrl = thumbnail
                                this.duration = duration
                                fileType = 1
                                extractorSource = "XnxxXvideosExtractor"
                            }
                        }
                        ?.let { info ->
                            parseInfoList.add(info)
                        }
                }

                // 兜底
                if (parseInfoList.isEmpty()) {
                    // Neither HLS nor mp4 gave an entry.
                    reportFallback(pageUrl, adapterParseHelper)
                    return@launch
                }

                // Success is logged before the adapter lookup, so it is recorded even when
                // getAdapterResult returns null and nothing is shown.
                MediaAnalytics.logDetectSuccess(LogCategory.ADAPTER, pageUrl)
                // A null adapter ends the coroutine without reportFallback.
                val adapterProxy = getAdapterResult(adapterParseHelper, pageUrl) ?: return@launch
                // toSet drops entries that are equal to each other before replaceData, while the
                // batch below still goes over the full list.
                val cachedList = parseInfoList.toSet()
                adapterProxy.replaceData(cachedList)
                ItemBatchProcessor.process(parseInfoList, object : ItemCallback {
                    override fun onItem(info: ParseInfo) {
                        adapterProxy.addParseInfo(info, false)
                    }
                })
            } catch (e: Throwable) {
                // Any error is logged, then the same fallback as the empty-result path runs.
                Logger2.e(e) { "handleHtml error" }
                // 兜底
                reportFallback(pageUrl, adapterParseHelper)
            }
        }
    }

    override fun isSupportedUrl(url: String): Boolean {
        // Hosts are matched by substring, so any subdomain or mirror containing these parts is
        // accepted; one spelling that contains none of them is listed exactly.
        val host = UrlClassifier.extractHost(url) ?: return false
        return (host.contains("xnxx") || host.contains("txnhh") || host.contains("xvideos") ||
                host == "www.xvv1deos.com" || host.contains("jerk24.com"))
    }

    /**
     * Runs on the caller's thread, since fetchBody is called directly, and does nothing when the
     * task has no fromUrl.
     */
    override fun refreshExpiredUrl(task: NovaTask) {
        val webUrl = task.fromUrl ?: return
        // Any exception is swallowed, leaving the task exactly as it was.
        try {
            val html = fetchBody(webUrl, null)
            if (html != null) {
                // HLS tasks are refreshed from setVideoHLS; mp4 tasks from setVideoUrlHigh, then
                // setVideoUrlLow.
                if (task.isM3u8) {
                    // 如果是 m3u8 链接
                    findScriptUrl(html, "setVideoHLS")?.takeIf {
                        it.isNotBlank()
                    }?.let { m3u8Url ->
                        M3u8Parser(
                            m3u8Url, webUrl
                        ).parseMediaItems()?.let { mediaList ->
                            val oldDuration = task.sourceUrl.substringBefore("?")
                                .substringAfterLast("/")
                            // 找出与旧链接文件名匹配的新链接
                            mediaList.firstOrNull { it.sourceUrl.contains(oldDuration) }?.let {
                                // Reached only when a new item's sourceUrl contains the old URL's
                                // last path segment with its query removed:
                                // ".../hls-720p.m3u8?e=1" is matched by "hls-720p.m3u8".
                                Logger2.d { "m3u8 refreshed: ${it.sourceUrl}" }
                                task.sourceUrl = it.sourceUrl
                                task.mediaUrlList = it.mediaUrlList
                                // The item's payload and extractorName are copied into the task's
                                // key and IV fields as they are.
                                task.encryptKey = it.payload
                                task.encryptionIV = it.extractorName
                                task.isUrlValid = true
                                task.isUrlExpired = false
                                task.isSourceUrlRefreshed = true
                                val bundle = Bundle()
                                bundle.putString("site", UrlClassifier.extractHost(webUrl))
                                EventAgent.logEventWithBundle(bundle, "web_download_refreshed_url_start")
                            }
                        }
                    }
                } else {
                    // Takes the text after "/videos/" with the query removed:
                    // ".../videos/mp4/a/b.mp4?x=1" gives "mp4/a/b.mp4". Without "/videos/",
                    // substringAfterLast returns the whole URL without its query.
                    val query = task.sourceUrl.substringBefore("?").substringAfterLast("/videos/")
                    // 如果是 mp4 链接，优先解析 setVideoUrlHigh，其次解析 setVideoUrlLow
                    val high = findScriptUrl(html, "setVideoUrlHigh")
                    // The high URL wins only if it contains the old path. Otherwise the low URL is
                    // tried, and if that also fails the method returns without setting any flag.
                    if (high.isNullOrBlank().not() && high!!.contains(query)) {
                        Logger2.d { "setVideoUrlHigh refreshed: $high" }
                        task.sourceUrl = high
                    } else {
                        findScriptUrl(html, "setVideoUrlLow")?.takeIf {
                            it.isNotBlank() && it.contains(query)
                        }?.let {
                            Logger2.d { "setVideoUrlLow refreshed: $it" }
                            task.sourceUrl = it
                        } ?: return
                    }
                    // These flags are set only after sourceUrl has been replaced.
                    task.isUrlValid = true
                    task.isUrlExpired = false
                    task.isSourceUrlRefreshed = true
                    val bundle = Bundle()
                    bundle.putString("site", UrlClassifier.extractHost(webUrl))
                    EventAgent.logEventWithBundle(bundle, "web_download_refreshed_url_start")
                }
            }
        } catch (e: Throwable) {
            // 刷新失败时忽略
        }
    }

}
