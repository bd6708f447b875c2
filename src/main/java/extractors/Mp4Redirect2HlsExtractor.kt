/*
 * Finds video streams on pages whose player is a video element with id my-video, for the listed
 * hosts only. parseHtml returns at once and works on the IO dispatcher: it parses the page,
 * requests the player's first source URL and, when the final URL looks like an HLS playlist, turns
 * the playlist's variants into ParseInfo items. It stores them in the adapter cache for the page
 * and hands them to ItemBatchProcessor. refreshExpiredUrl repeats the page fetch and playlist step
 * for a saved NovaTask and copies a matching variant's fields back into it.
 */
package extractors

import android.os.Bundle
import analytics.Analytics
import analytics.LogCategory
import R.MediaAnalytics
import app.downloader.parse.ParseInfo
import app.events.*
import app.fetch.ItemBatchProcessor
import app.fetch.ItemCallback
import app.fetch.M3u8Parser
import logging.Logger2
import app.util3.EventAgent
import app.util3.UrlClassifier
import app.webview.LazyTikTokLogMessage
import app.webview.LazyWebLogMessage
import com.synerix.android.downloader.db.task.NovaTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.Request
import org.jsoup.Jsoup
import parseadapter.AdapterParseHelper
import web.urlcache.UrlDataCache

/**
 * Extractor for pages with a <video id="my-video"> element whose source
 * redirects to an HLS playlist.
 * Covers: ok.porn, pornhat.com, ok.xxx
 */
object Mp4Redirect2HlsExtractor : BaseExtractor() {

    override fun isSupportedUrl(url: String): Boolean {
        val host = UrlClassifier.extractHost(url) ?: ""
        // Hosts must match exactly, so a bare domain without www for pornhat.com is rejected; a
        // URL with no host becomes "" and is rejected.
        return host.equals("ok.porn") ||
                host.equals("www.pornhat.com") ||
                host.equals("ok.xxx")
    }

    override fun parseHtml(url: String, html: String, adapterParseHelper: AdapterParseHelper) {
        val homePageList = listOf("https://ok.porn/", "https://www.pornhat.com/", "https://ok.xxx/")

        // Exact string match, so a home page URL with a query or without the trailing slash goes
        // on to normal parsing.
        if (homePageList.contains(url)) {
            adapterParseHelper.setParseBtnType("adapter", "nativeBtn", "home")
            return
        }

        val host = UrlClassifier.extractHost(url)
        adapterParseHelper.adaptViaExtractors(url)
        // A new MainScope is created per call and nothing keeps the Job, so the caller gets no
        // completion signal; results arrive only through the adapter cache.
        MainScope().launch(Dispatchers.IO) {
            val parseItems = ArrayList<ParseInfo>()
            try {
                val doc = Jsoup.parse(html)
                val video = doc.selectFirst("video[id=my-video]")
                if (video != null) {
                    val duration = parseDuration(html)
                    val thumbUrl = parseThumbnail(html)
                    val title = parseTitle(html)
                    Logger2.eventSink.post(TitleDurationPosterLog(duration, title, thumbUrl))

                    val videoUrl = video.getElementsByTag("source").firstOrNull()?.attr("src")
                    if (!videoUrl.isNullOrBlank()) {
                        // Only the status and final URL of this request are used, which is why the
                        // response is closed before they are read.
                        val httpResp = client.newCall(Request.Builder().url(videoUrl).build()).execute()
                        httpResp.close()
                        if (httpResp.isSuccessful) {
                            // If the client follows redirects, this is the URL after the last one,
                            // and it decides whether the source led to a playlist.
                            val finalUrl = httpResp.request.url.toString()
                            Logger2.eventSink.post(UrlEvent(finalUrl, 1))
                            val lastUrl = finalUrl

                            // Any URL containing /hls/ or .m3u counts as a playlist; other final
                            // URLs leave parseItems empty and lead to the fallback below.
                            if (lastUrl.contains("/hls/") || lastUrl.contains(".m3u")) {
                                val m3u8Items = M3u8Parser(lastUrl, url, null, duration).parseMediaItems()
                                if (m3u8Items != null) {
                                    m3u8Items.forEach { item ->
                                        item.name = if (item.quality.isNullOrBlank()) "$title.mp4" else "${title}_${item.quality}.mp4"
                                        item.dataSource = "link_parse==$host"
                                        // Negative sizes, such as -1 for an unknown length, are
                                        // clamped to 0.
                                        if (item.totalSize < 0) item.totalSize = 0L
                                        item.specifiesDialog = "dialog_adapter"
                                        item.extractorSource = "AparatExtractor"
                                        Analytics.record("server===$host", url)
                                        // file type 3 items are skipped
                                        if (item.fileType != 3) {
                                            item.thumbnailUrl = thumbUrl
                                            if (item.duration <= 0f) item.duration = duration
                                            // Inserting at index 0 reverses the playlist order, so
                                            // the last accepted variant ends up first.
                                            parseItems.add(0, item)
                                        }
                                    }
                                    Logger2.eventSink.post(M3u8SizeDetail(0, parseItems))
                                }
                            }
                        }
                    }
                }
                // No usable items clears the cached result and switches the button to the common
                // fallback, but only when a cache entry exists.
                if (parseItems.isEmpty()) {
                    getAdapterResult(adapterParseHelper, url)?.let { adapterCache ->
                        adapterCache.replaceData(LinkedHashSet<ParseInfo>())
                        adapterParseHelper.setParseBtnType("common", "nativeBtn", "fallback")
                    }
                } else {
                    MediaAnalytics.logDetectSuccess(LogCategory.ADAPTER, url)
                    // Without a cache entry the found items are dropped and the coroutine ends.
                    val adapterCache = getAdapterResult(adapterParseHelper, url) ?: return@launch
                    adapterCache.replaceData(parseItems.toSet())
                    // Each item the processor passes to ResultCallback is added to the same cache
                    // that was filled just before.
                    ItemBatchProcessor.process(parseItems, ResultCallback(adapterCache))
                }
            } catch (th: Throwable) {
                // The message is set at the first sink that logs level 6, so sinks before it are
                // called with a null message.
                if (Logger2.eventSink.isLoggable(6)) {
                    var message: String? = null
                    for (sink in Logger2.sinks) {
                        if (message == null && sink.isLoggable(6)) message = "handleHtml error"
                        sink.log(6, message, th)
                    }
                }
                // Any failure, from parsing or the network, ends in the same empty result and
                // fallback button as finding nothing.
                getAdapterResult(adapterParseHelper, url)?.let { adapterCache ->
                    adapterCache.replaceData(LinkedHashSet<ParseInfo>())
                    adapterParseHelper.setParseBtnType("common", "nativeBtn", "fallback")
                }
            }
        }
    }

    /**
     * Forwards each processed item to the page's adapter cache; the false argument is passed
     * unchanged.
     */
    class ResultCallback(private val adapterCache: UrlDataCache.AdapterCacheProxy) : ItemCallback {
        override fun onItem(item: ParseInfo) {
            adapterCache.addParseInfo(item, false)
        }
    }

    override fun refreshExpiredUrl(nt: NovaTask) {
        // Logged before any work, so it shows even when an early return below leaves the task
        // unrefreshed.
        Logger2.eventSink.post(LazyTikTokLogMessage(nt, 2))

        // Without a page URL there is nothing to re-fetch, and the task is left as it is.
        val segUrl = nt.fromUrl ?: return
        try {
            val html = fetchBody(segUrl, null) ?: return
            val doc = Jsoup.parse(html)
            val video = doc.selectFirst("video[id=my-video]")
            if (video != null) {
                val videoUrl = video.getElementsByTag("source").firstOrNull()?.attr("src")
                if (!videoUrl.isNullOrBlank()) {
                    val httpResp = client.newCall(Request.Builder().url(videoUrl).build()).execute()
                    httpResp.close()
                    if (httpResp.isSuccessful) {
                        val finalUrl = httpResp.request.url.toString()
                        Logger2.eventSink.post(UrlEvent(finalUrl, 1))
                        val lastUrl = finalUrl

                        if (lastUrl.contains("/hls/") || lastUrl.contains(".m3u")) {
                            // Unlike parseHtml, no duration is passed here, since only the stream
                            // fields are copied back.
                            val m3u8Items = M3u8Parser(lastUrl, segUrl).parseMediaItems()
                            if (m3u8Items != null) {
                                val ori = nt.sourceUrl.split("?")
                                val key = ori.first().split("/").reversed()[1]
                                val first = m3u8Items.firstOrNull { item ->
                                    item.sourceUrl.contains(key)
                                }
                                // When no variant contains the key, the task stays marked as
                                // before and nothing is logged.
                                if (first != null) {
                                    Logger2.eventSink.post(LazyWebLogMessage(first, 3))
                                    nt.sourceUrl = first.sourceUrl
                                    nt.mediaUrlList = first.mediaUrlList
                                    nt.encryptKey = first.payload
                                    nt.encryptionIV = first.extractorName
                                    nt.isUrlValid = true
                                    nt.isUrlExpired = false
                                    // All three flags are set together so that the task reads as
                                    // valid, not expired and refreshed.
                                    nt.isSourceUrlRefreshed = true

                                    val bundle = Bundle()
                                    bundle.putString("site", UrlClassifier.extractHost(segUrl))
                                    EventAgent.logEventWithBundle(bundle, "web_download_refreshed_url_start")
                                }
                            }
                        }
                    }
                }
            }
        } catch (th: Throwable) {
            // Errors are only logged; the task keeps whatever fields were set before the
            // exception.
            if (Logger2.eventSink.isLoggable(6)) {
                var message: String? = null
                for (sink in Logger2.sinks) {
                    if (message == null && sink.isLoggable(6)) message = "refreshExpiredUrl error"
                    sink.log(6, message, th)
                }
            }
        }
    }
}
