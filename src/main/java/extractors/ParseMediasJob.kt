/*
 * Turns the page's embedded JSON into a list of ParseInfo download entries and publishes it to the
 * adapter cache for pageUrl. Three sources are tried in order: the mp4 map under
 * videoControlsBlock, then the standard h264 or mp4 array under xplayerSettings, then the HLS
 * playlist. Each later source is read only when the earlier ones produced nothing. The result
 * replaces the cache contents as one set, and each entry is then passed through
 * ItemBatchProcessor, whose callback adds it to the same cache proxy. Any throwable, or finding no
 * entries, leaves the cache holding an empty set.
 */
package extractors

import analytics.Analytics
import analytics.LogCategory
import R.MediaAnalytics
import app.downloader.parse.ParseInfo
import app.fetch.ItemBatchProcessor
import app.fetch.ItemCallback
import app.fetch.M3u8Parser
import app.util3.UrlClassifier
import org.json.JSONObject
import parseadapter.AdapterParseHelper
import web.urlcache.UrlDataCache

/**
 * Keeps videoEntity (title, thumbnail, duration) separate from the whole page JSON, because the
 * source lists live outside videoEntity.
 */
class ParseMediasJob(
    private val videoEntity: JSONObject,
    private val pageData: JSONObject,
    private val pageUrl: String,
    private val parseHelper: AdapterParseHelper,
) {

    suspend fun run() {
        try {
            val parseInfos = mutableListOf<ParseInfo>()

            // getString throws when title or thumbBig is absent, which sends run to the catch
            // block and empties the cache.
            val title = videoEntity.getString("title")
            val thumbBig = videoEntity.getString("thumbBig")
            // optDouble yields NaN when duration is missing, so duration becomes Float NaN rather
            // than zero.
            val duration = videoEntity.optDouble("duration").toFloat()
            // mp4 data
            val mp4DataObj = pageData.optJSONObject("videoControlsBlock")
                ?.optJSONObject("sources")
                ?.optJSONObject("mp4")
            appLog { d { "mp4 sources: $mp4DataObj" } }

            mp4DataObj?.let {
                val keyIt = it.keys()
                while (keyIt.hasNext()) {
                    val key = keyIt.next()
                    val videoUrl = it.getString(key)
                    if (videoUrl.isNullOrBlank()) {
                        continue
                    }
                    val info = ParseInfo(videoUrl)
                    info.name = "${title}_$key.mp4"
                    info.thumbnailUrl = thumbBig
                    info.mediaUrlList = arrayListOf(videoUrl)
                    info.quality = key
                    info.fromUrl = pageUrl
                    // fileType 1 is set on every direct-file entry, while the HLS branch keeps
                    // whatever fileType the playlist parser assigned.
                    info.fileType = 1
                    info.duration = duration
                    info.extractorSource = "XhamsterExtractor"
                    parseInfos.add(info)
                }
            }

            // standard data
            if (parseInfos.isEmpty()) {
                // Read only when the mp4 map gave nothing; the h264 array is preferred, and the
                // mp4 array is used only if h264 is absent.
                val standardDataObj = pageData.optJSONObject("xplayerSettings")
                    ?.optJSONObject("sources")
                    ?.optJSONObject("standard")
                val standardDataArray = standardDataObj?.run {
                    this.optJSONArray("h264") ?: this.optJSONArray("mp4")
                }
                appLog { d { "standard sources: $standardDataArray" } }
                standardDataArray?.let {
                    for (i in 0 until it.length()) {
                        val item = it.getJSONObject(i)
                        val qualityStr = item.getString("quality")
                        // The "auto" entry and any URL containing .m3u8 are skipped, so this
                        // branch keeps only direct files with a fixed quality.
                        if (qualityStr == "auto") {
                            continue
                        }
                        val videoUrl = item.getString("url")
                        if (videoUrl.isNullOrBlank()) {
                            continue
                        }
                        if (videoUrl.contains(".m3u8")) {
                            continue
                        }
                        val info = ParseInfo(videoUrl)
                        info.name = "${title}_$qualityStr.mp4"
                        info.thumbnailUrl = thumbBig
                        info.mediaUrlList = arrayListOf(videoUrl)
                        info.quality = qualityStr
                        info.fromUrl = pageUrl
                        info.fileType = 1
                        info.duration = duration
                        info.extractorSource = "XhamsterExtractor"
                        parseInfos.add(info)
                    }
                }
            }

            // m3u8 data
            if (parseInfos.isEmpty()) {
                // Last fallback: the h264 HLS playlist URL is expanded by M3u8Parser into one
                // entry per variant it returns.
                val m3u8DataObj = pageData.optJSONObject("xplayerSettings")
                    ?.optJSONObject("sources")
                    ?.optJSONObject("hls")
                    ?.optJSONObject("h264")
                // optString gives an empty string for a missing key, so the contains check below
                // covers both a missing object and a missing url.
                val m3u8Url = m3u8DataObj?.optString("url") ?: ""
                if (m3u8Url.contains(".m3u8")) {
                    val parser = M3u8Parser(m3u8Url, pageUrl, null, duration)
                    val segmentInfos = parser.parseMediaItems()
                    if (segmentInfos != null) {
                        segmentInfos.forEach {
                            it.name = "${title}_${it.quality}.mp4"
                            it.dataSource = "link_parse==${UrlClassifier.extractHost(pageUrl)}"
                            it.extractorSource = "XhamsterExtractor"
                            // A negative totalSize is clamped to zero.
                            if (it.totalSize < 0) {
                                it.totalSize = 0
                            }
                            it.specifiesDialog = "dialog_adapter"
                            // Recorded once per returned variant, audio-only ones included.
                            Analytics.record("server===xhamster", pageUrl)
                            // audio-only items are skipped
                            if (it.fileType != 3) {
                                it.thumbnailUrl = thumbBig
                                // The page-level duration is used only when the parser left a
                                // non-positive one.
                                if (it.duration <= 0) {
                                    it.duration = duration
                                }
                                // Inserting at index 0 reverses the parser's order; variants A, B,
                                // C end up as C, B, A.
                                parseInfos.add(0, it)
                            }
                        }
                        appLog { d { "m3u8 items: ${parseInfos.size}" } }
                    }
                }
            }

            if (parseInfos.isNotEmpty()) {
                MediaAnalytics.logDetectSuccess(
                    LogCategory.ADAPTER,
                    pageUrl
                )
                // getAdapterResult may return null, in which case nothing is published.
                val cacheProxy =
                    BaseExtractor.getAdapterResult(parseHelper, pageUrl)
                cacheProxy?.let {
                    // The whole set is stored first, and the batch processor then hands each entry
                    // to ParseMediasCallback, which adds it again with false as the second
                    // argument.
                    it.replaceData(parseInfos.toSet())
                    ItemBatchProcessor.process(
                        parseInfos,
                        ParseMediasCallback(cacheProxy)
                    )
                }
            } else {
                // An empty set is still written, so the cache for pageUrl records that nothing was
                // found.
                val cacheProxy =
                    BaseExtractor.getAdapterResult(parseHelper, pageUrl)
                cacheProxy?.let {
                    it.replaceData(mutableSetOf())
                }
            }

        } catch (t: Throwable) {
            appLog { e(t) { "parseMedias error" } }
            // Same empty result as the no-entry case.
            val cacheProxy = BaseExtractor.getAdapterResult(parseHelper, pageUrl)
            cacheProxy?.let {
                it.replaceData(mutableSetOf())
            }
        }
    }

    /**
     * Bridges ItemBatchProcessor to the cache proxy and holds no state beyond the proxy.
     */
    class ParseMediasCallback(private val cacheProxy: UrlDataCache.AdapterCacheProxy) : ItemCallback {
        override fun onItem(item: ParseInfo) {
            cacheProxy.addParseInfo(item, false)
        }
    }
}
