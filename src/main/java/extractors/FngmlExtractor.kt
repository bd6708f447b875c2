/*
 * Detects downloadable video on fngml.com pages and renews expired download links for tasks from
 * that site. parseHtml sends the site's home page to a native button and hands every other page to
 * handleHtml on an IO coroutine. handleHtml reads a direct MP4 from the page's video tag or, when
 * the page has none, fetches the first iframe through fetchIframeSource and collects HLS or MP4
 * sources from it. refreshExpiredUrl walks the same two paths for a stored task, matches the new
 * link against the old one by a path fragment and updates the task in place. Both paths log
 * failures to the Logger2 trees instead of throwing.
 */
package extractors

import android.os.Bundle
import android.util.Log
import parseadapter.AdapterParseHelper
import analytics.LogCategory
import R.MediaAnalytics
import app.downloader.parse.ParseInfo
import app.fetch.ItemBatchProcessor
import app.fetch.M3u8Parser
import logging.Logger2
import analytics.Analytics
import app.util3.UrlClassifier
import app.webdownload.LabelLogSupplier
import com.synerix.android.downloader.db.task.NovaTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.Request
import org.jsoup.Jsoup
import java.io.IOException

/**
 * A singleton with no fields of its own, so every page and every task goes through the same
 * instance without shared state here.
 */
object FngmlExtractor: BaseExtractor() {

    override fun isSupportedUrl(url: String): Boolean {
        // This is an exact string comparison on the extracted host, so only pages whose host is
        // exactly this value are claimed.
        return UrlClassifier.extractHost(url) == "fngml.com"
    }

    override fun parseHtml(source: String, html: String, adapterParseHelper: AdapterParseHelper) {
        // Only this exact URL string, trailing slash included, takes this branch. The home page
        // gets the adapter's native button and no media parsing.
        if (source == "https://fngml.com/"){
            adapterParseHelper.setParseBtnType("adapter", "nativeBtn", "home")
            return
        }else{
            // Parsing does network I/O, so it runs on the IO dispatcher. parseHtml returns at
            // once, and results reach the helper later, from handleHtml.
            MainScope().launch(Dispatchers.IO) {
                handleHtml(html, source, adapterParseHelper)
            }
        }
    }

    /**
     * Runs on the caller's thread and blocks on network calls. It changes the task only when a
     * matching fresh link is found.
     */
    override fun refreshExpiredUrl(task: NovaTask) {
        Logger2.appLogger.add(NovaTaskStartLog(task, 0))
        // Set by the HLS match or the MP4 match in the iframe loop. It stops that loop and gates
        // the flag updates at the end.
        var isRefreshed = false
        // Without the page the task came from there is nothing to reload, so the task is left as
        // it is.
        val refererUrl = task.fromUrl ?: return
        try {
            val response = fetchBody(refererUrl, null)
            if (response != null) {
                val doc = Jsoup.parse(response)
                val mediaElementFirst = doc.getElementsByTag("video").firstOrNull()
                val sourceList = mediaElementFirst?.getElementsByTag("source")
                // A page with any video tag takes this path, even if that tag holds zero or
                // several sources. The iframe path runs only when the page has no video tag.
                if (sourceList != null) {
                    // singleOrNull yields null for zero sources or for more than one. So only a
                    // page with exactly one source can update a direct MP4 task, and HLS tasks are
                    // never touched on this path.
                    sourceList.singleOrNull()?.let {
                        val contentUrl = it.attr("src")
                        val sourceType = it.attr("type")
                        if (!contentUrl.isBlank() && sourceType == "video/mp4" && !task.isM3u8) {
                            task.sourceUrl = contentUrl
                            Logger2.appLogger.add(NormalMp4LinkLog(contentUrl, 0))
                        }
                    }
                } else {
                    val iframeList = doc.getElementsByTag("iframe")
                    val iframeElement = iframeList.firstOrNull()
                    val iframeSrc = iframeElement?.attr("src")
                    // Cookies and Referer come from the outer page. A missing or blank iframe src
                    // yields null without any request being sent.
                    val sourceResponse = fetchIframeSource(refererUrl, iframeSrc)
                    if (sourceResponse != null && !sourceResponse.isBlank()) {
                        val sourceDoc = Jsoup.parse(sourceResponse)
                        val sourceElement = sourceDoc.getElementsByTag("video").firstOrNull()
                        val videoUrlList = sourceElement?.getElementsByTag("source") ?: emptyList()
                        for (url in videoUrlList) {
                            if (isRefreshed)
                                break
                            val sourceType = url.attr("type")
                            val contentUrl = url.attr("src")
                            // Only HLS tasks look at playlist sources, which are recognised either
                            // by extension or by MIME type.
                            if (task.isM3u8 && (contentUrl.contains(".m3u8") || sourceType == "application/x-mpegURL")) {
                                Logger2.appLogger.add(HlsLinkLog(contentUrl, 0))
                                val hlsMediaList =
                                    M3u8Parser(contentUrl, refererUrl).parseMediaItems()
                                if (hlsMediaList != null) {
                                    // last path segment of the current source url, without query
                                    val keyword =
                                        task.sourceUrl.split("?").first().split("/").last()
                                    val expiredParseInfo =
                                        hlsMediaList.firstOrNull { it.sourceUrl.contains(keyword) }
                                    if (expiredParseInfo != null) {
                                        Logger2.appLogger.add(LabelLogSupplier(expiredParseInfo, 1))
                                        task.apply {
                                            sourceUrl = expiredParseInfo.sourceUrl
                                            mediaUrlList = expiredParseInfo.mediaUrlList
                                            encryptKey = expiredParseInfo.payload
                                            encryptionIV = expiredParseInfo.extractorName
                                        }
                                        isRefreshed = true
                                    }
                                }
                            }
                            // Recomputed for each source from the task's current URL. For
                            // a/videos/b/c.mp4?e=1 it is b/c.mp4, and a URL without /videos/ gives
                            // the whole URL minus its query. A candidate must contain this
                            // fragment to count as the same video.
                            val refreshedKeyWord =
                                task.sourceUrl.split("?").first().split("/videos/").last()
                            if (!task.isM3u8 && contentUrl.contains(refreshedKeyWord)) {
                                Logger2.appLogger.add(RefreshedMp4LinkLog(contentUrl, 0))
                                task.sourceUrl = contentUrl
                                isRefreshed = true
                            }
                        }
                    }
                }
                // The task's validity flags and the analytics event change only after a match;
                // otherwise the task keeps its expired state.
                if (isRefreshed) {
                    task.isUrlValid = true
                    task.isUrlExpired = false
                    task.isSourceUrlRefreshed = true
                    val bundle = Bundle()
                    bundle.putString("site", UrlClassifier.extractHost(refererUrl))
                    Analytics.logEvent(bundle, "web_download_refreshed_url_start")
                }
            }
        } catch (e: Throwable) {
            if (Logger2.appLogger.isLoggable(Log.ERROR)) {
                var message: String? = null
                // Every tree receives the call. message stays null for trees visited before the
                // first one that accepts ERROR, and holds the fixed text from then on.
                for (tree in Logger2.trees) {
                    if (message == null && tree.isLoggable(Log.ERROR)) {
                        message = "refreshExpiredUrl error"
                    }
                    tree.log(Log.ERROR, message, e)
                }
            }
        }
    }

    /**
     * Collects candidates into parseInfoList and publishes them to the adapter only if at least
     * one was found.
     */
    private suspend fun handleHtml(html: String, source: String, adapterParseHelper: AdapterParseHelper) {
        try {
            val parseInfoList = ArrayList<ParseInfo>()
            val doc = Jsoup.parse(html)
            val title = parseTitle(html)
            val duration = parseDuration(html)
            val poster = parseThumbnail(html)
            Logger2.appLogger.add(ParsedVideoInfoLog(duration, title, poster))
            // Records that adaptViaExtractors already ran for an HLS source, so it is not called a
            // second time at the end.
            var isXvideos = false
            val mediaElementFirst = doc.getElementsByTag("video").firstOrNull()
            val sourceList = mediaElementFirst?.getElementsByTag("source")
            if (sourceList != null) {
                // Uses the same exactly-one-source rule as refreshExpiredUrl. The entry gets
                // fileType 1 and the bare title plus .mp4 as its name.
                sourceList.singleOrNull()?.let {
                    val contentUrl = it.attr("src")
                    val sourceType = it.attr("type")
                    if (!contentUrl.isBlank() && sourceType == "video/mp4") {
                        val mediaInfo = ParseInfo(contentUrl).apply {
                            name = "$title.mp4"
                            thumbnailUrl = poster
                            mediaUrlList = arrayListOf(contentUrl)
                            fromUrl = source
                            this.duration = duration
                            fileType = 1
                        }
                        parseInfoList.add(mediaInfo)
                        Logger2.appLogger.add(VideoUrlLog(contentUrl, 1))
                    }
                }
            } else {
                val iframeList = doc.getElementsByTag("iframe")
                val iframeElement = iframeList.firstOrNull()
                val iframeSrc = iframeElement?.attr("src")
                val response = fetchIframeSource(source, iframeSrc)
                if (response != null && !response.isBlank()) {
                    val mediaElement = Jsoup.parse(response)
                    val sourceElement = mediaElement.getElementsByTag("video").firstOrNull()
                    val mediaSourceList = sourceElement?.getElementsByTag("source") ?: emptyList()
                    // Once a playlist yields at least one item, the remaining sources are skipped.
                    var isHlsParsed = false
                    for (it in mediaSourceList) {
                        if (isHlsParsed) break
                        val sourceType = it.attr("type")
                        val contentUrl = it.attr("src")
                        if (contentUrl.contains(".m3u8") || sourceType == "application/x-mpegURL") {
                            Logger2.appLogger.add(HlsRefreshLog(contentUrl, 0))
                            // For sources on this CDN host the adapter is switched to extractors
                            // right away, before the playlist is parsed.
                            if (contentUrl.contains("vid.xvideos-cdn.com")) {
                                isXvideos = true
                                adapterParseHelper.adaptViaExtractors(source)
                            }
                            val list = M3u8Parser(contentUrl, source).parseMediaItems()
                            if (list != null) {
                                // An empty list leaves earlier MP4 entries in place, and the loop
                                // goes on. A non-empty one discards them, so only HLS variants are
                                // offered.
                                if (list.size > 0) {
                                    parseInfoList.clear()
                                    isHlsParsed = true
                                }
                                list.forEach {
                                    it.apply {
                                        // Worked example: title Clip and quality 720p give
                                        // Clip_720p.mp4.
                                        name = "${title}_$quality.mp4"
                                        dataSource = "link_parse==${UrlClassifier.extractHost(source)}"
                                        // Negative sizes are clamped to 0.
                                        if (totalSize < 0L)
                                            totalSize = 0L
                                        extractorSource = "FngmlExtractor"
                                        specifiesDialog = "dialog_adapter"
                                        // Recorded once per parsed item, including items the file
                                        // type check below leaves out.
                                        Analytics.record("server===fngml", source)
                                    }
                                    // file type 3 entries are not offered
                                    if (it.fileType != 3) {
                                        it.apply {
                                            thumbnailUrl = poster
                                        }
                                        // Inserting at index 0 puts the variants in the reverse of
                                        // the parser's order.
                                        parseInfoList.add(0, it)
                                    }
                                }
                                Logger2.appLogger.add(M3u8SizeMessage(0, parseInfoList))
                            }
                        }
                        // After a successful playlist, the same source is not also taken as MP4;
                        // the loop then breaks at its top.
                        if(isHlsParsed) continue
                        if (!contentUrl.isBlank() && sourceType == "video/mp4") {
                            val qualityLevel = it.attr("title")
                            // Only a title of low maps to 480p. Every other value, including a
                            // missing title, becomes 720p.
                            val quality = if (qualityLevel == "low") "480p" else "720p"
                            val mp4Info = ParseInfo(contentUrl).apply {
                                name = "${title}_$quality.mp4"
                                thumbnailUrl = poster
                                mediaUrlList = arrayListOf(contentUrl)
                                this.quality = quality
                                fromUrl = source
                                this.duration = duration
                                fileType = 1
                                extractorSource = "FngmlExtractor"
                            }
                            parseInfoList.add(mp4Info)
                        }
                    }
                }
            }
            // When nothing was found, there is no success log and no adapter update.
            if (parseInfoList.isEmpty()) return
            MediaAnalytics.logDetectSuccess(LogCategory.ADAPTER, source)
            // Success is logged before this check, so it is recorded even when no result container
            // comes back.
            val listContainer = getAdapterResult(adapterParseHelper, source) ?: return
            // Skipped when the HLS branch already made this call for the CDN host.
            if (!isXvideos)
                adapterParseHelper.adaptViaExtractors(source)
            // Items are passed as a set, so duplicates by equality collapse. They are then handed
            // over again one by one through the batch processor.
            listContainer.replaceData(parseInfoList.toSet())
            ItemBatchProcessor.process(parseInfoList) {
                listContainer.addParseInfo(it, false)
            }
        }catch (t: Throwable){
            if (Logger2.appLogger.isLoggable(Log.ERROR)) {
                var message: String? = null
                for (tree in Logger2.trees) {
                    if (message == null && tree.isLoggable(Log.ERROR)) {
                        message = "handleHtml error"
                    }
                    tree.log(Log.ERROR, message, t)
                }
            }
        }
    }

    /**
     * Returns the iframe body, or null for a blank or missing iframe URL, a non-success status or
     * a blank body. Network failures from execute surface as IOException to the caller.
     */
    @Throws(IOException::class)
    fun fetchIframeSource(url: String, iframeUrl: String?): String? {
        if (iframeUrl != null && !iframeUrl.isBlank()) {
            val request = Request.Builder()
                .url(iframeUrl)
                .header("Cookie", getCookies(url))
                .header("Referer", url)
                .build()
            val response = client.newCall(request).execute()
            // use closes the response on every path, including the early return of the body.
            response.use {
                if (response.isSuccessful) {
                    val body = response.body!!.string()
                    if (!body.isBlank())
                        return body
                }
            }
        }
        return null
    }

}
