/*
 * Turns the active cache's pending request data into a deduplicated set of ParseInfo and publishes
 * it back to the cache. The parseType chooses the route: pinterest and tw run a network parse
 * bracketed by confirmFlow true and false, hls delegates to MediaUtils, and jpg and mp4 convert
 * entries directly, scheduling a thumbnail task for facebook entries. Afterwards every result goes
 * through ItemBatchProcessor with ItemDisplayCallback, and lastVideoId lets the other callbacks
 * drop superseded work.
 */
package parseadapter

import analytics.Analytics
import analytics.LogCategory
import app.common.SessionHelper
import app.download.link.EntranceType
import app.downloader.parse.ParseInfo
import app.facebook.FbHdParser
import app.facebook.XParser
import app.fetch.ItemBatchProcessor
import app.parse.TwitterParser
import app.util3.UrlClassifier
import billing.core.ParseLogMessage
import extractors.PinterestExtractor
import extractors.RefreshedDataUrlMessage
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.web.data.WebMediaModel
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logging.Logger2
import R.MediaAnalytics
import util.MediaUtils
import web.urlcache.UrlDataCache
import java.util.concurrent.CopyOnWriteArraySet

class WebTimelineAssist(val confirmFlow: MutableSharedFlow<Boolean>?) {
    /**
     * Holds the latest facebook videoId handled; FbhdParseCoroutine and TimelineSyncCallback
     * return early when it no longer matches their timelineKey.
     */
    var lastVideoId: String? = null

    suspend fun adapterTimelineWebsite(cache: UrlDataCache) {
        val data = cache.getActiveCache().requestData ?: return
        // A null dataList still proceeds, but an empty list ends the call before any cache change.
        if (data.dataList != null && data.dataList!!.size == 0) return

        val results = CopyOnWriteArraySet<ParseInfo>()

        Logger2.a(WebLogMessage(data, 0))
        // This value is passed to analytics and to MediaUtils for hls, and it is set as dataSource
        // on jpg and mp4 items.
        val tag1 = "timeline==" + UrlClassifier.extractHost(data.fromUrl)

        when (data.parseType) {
            "pinterest" -> {
                val webInfo = data.dataList?.firstOrNull()
                val url = if (webInfo != null) webInfo.sourceUrl else null

                // Only the first entry's sourceUrl is parsed in this branch.
                if (UrlClassifier.isPinterestUrl(url)) {
                    // Signals that a blocking parse is running.
                    confirmFlow?.emit(true)
                    val infos = try {
                        suspendCancellableCoroutine<List<ParseInfo>?> { cont ->
                            PinterestExtractor.requestPinMedia(
                                IgnoreArgsCallback,
                                ResumeWithListCallback(cont),
                                url,
                                EntranceType.BROWSER
                            )
                        }
                    } finally {
                        // Also reached if the suspend is cancelled or throws, so false is always
                        // emitted.
                        withContext(NonCancellable) { confirmFlow?.emit(false) }
                    }
                    // A null or empty extractor result leaves results empty, yet markAndReplace
                    // still runs, so the cache gets an empty set.
                    if (!infos.isNullOrEmpty()) {
                        results.addAll(infos)
                        Analytics.record(tag1, url)
                    }
                }
                markAndReplace(cache, results, data)
            }

            "tw" -> {
                val webInfo = data.dataList?.firstOrNull()
                val url = if (webInfo != null) webInfo.sourceUrl else null

                if (UrlClassifier.isTwitterUrl(url)) {
                    confirmFlow?.emit(true)
                    val result = try {
                        val cookie = SessionHelper.getTwitterCookie()
                        TwitterParser.parseTweetWithFallbacks(url!!, cookie)
                    } finally {
                        withContext(NonCancellable) { confirmFlow?.emit(false) }
                    }

                    // Media is extracted only when the code equals 2000; any other code leaves
                    // results empty.
                    if (result.code == 2000) {
                        Logger2.k("LINK::")
                        Logger2.a(ParseLogMessage(url, 4))
                        val xParser = FbHdParser.serviceLazyA.value
                        val list = XParser.parseMedia(url, result)
                        if (list.isNotEmpty()) {
                            results.addAll(list)
                            Analytics.record(tag1, url)
                        }
                    }
                }
                markAndReplace(cache, results, data)
            }

            "hls" -> {
                // Unlike pinterest and tw, these results get no dialog tag.
                MediaUtils.appendMediaInfos(data, results, tag1, false)
                cache.getActiveCache()
                    .replaceData(results, data.showDialog)
            }

            "jpg", "mp4" -> {
                for (item in data.dataList.orEmpty()) {
                    // The second argument is 2 for jpg and 1 for mp4.
                    val info = item.clone2ParseInfo(
                        true,
                        if (data.parseType == "jpg") 2 else 1
                    )
                    info.dataSource = tag1
                    info.couldRename = false
                    results.add(info)
                    Analytics.record(info.dataSource, info.fromUrl)

                    // Facebook entries that have both a sourceUrl and a videoId also get a
                    // thumbnail task; entries missing either are still added as plain items.
                    if (data.fromType == "facebook") {
                        val webUrl = item.sourceUrl
                        val videoId = item.videoId
                        val thumb = item.thumbnailUrl
                        val source = info.dataSource
                        if (webUrl != null && videoId != null) {
                            Logger2.a(RefreshedDataUrlMessage(videoId, 1))
                            // TimelineSyncCallback sets this back to false when its result
                            // arrives.
                            cache.getActiveCache().setLoading(true)
                            // The value is overwritten for each qualifying entry, so after the
                            // loop it holds the last one's videoId.
                            lastVideoId = videoId
                            val app = App.Companion.instance
                            // If the app instance or its mainHandler is null, no task is posted.
                            app?.let {
                                it.mainHandler?.post(
                                    FbhdThumbnailTask(
                                        videoId, webUrl, thumb, cache,
                                        this, results, source
                                    )
                                )
                            }
                        }
                    }
                }

                cache.getActiveCache()
                    .replaceData(results, data.showDialog)
            }
        }

        if (!results.isEmpty()) {
            MediaAnalytics.logDetectSuccess(LogCategory.TIMELINE, cache.getUrlInfo().url)
        }
        // This runs for every parseType; an unrecognised type arrives here with an empty set and
        // without any replaceData call.
        ItemBatchProcessor.process(results, ItemDisplayCallback(cache))
    }

    private fun markAndReplace(
        cache: UrlDataCache,
        results: CopyOnWriteArraySet<ParseInfo>,
        data: WebMediaModel
    ) {
        // Every item is tagged with the common dialog name before the cache is replaced; only the
        // pinterest and tw branches use this.
        for (info in results) {
            info.specifiesDialog = "dialog_common"
        }
        cache.getActiveCache().replaceData(results, data.showDialog)
    }
}
