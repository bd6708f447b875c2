/*
 * Turns a video id into downloadable items and stores them in the URL cache. run fetches the
 * stream formats and picks a video and an audio stream from the adaptive list. If the cache allows
 * parsing, it switches the cache to the ADAPTER parse type and clears it. A complete video/audio
 * pair becomes one item that carries the audio as its merge partner; otherwise the HLS manifest is
 * parsed and its fileType 1 items are used. The chosen items replace the cache data and are then
 * passed to ItemBatchProcessor, whose callback adds each one to the active cache again.
 */
package extractors

import app.util3.EventAgent
import app.util3.UrlClassifier
import android.os.Bundle
import app.fetch.ItemBatchProcessor
import app.fetch.ItemCallback
import app.fetch.M3u8Parser
import free.video.downloader.converter.music.extractors.entity.YtbFormats
import free.video.downloader.converter.music.util.MediaNameType
import logging.Logger2
import app.media3.FileNameGenerator
import app.ads.network.InterceptLogMessage
import app.downloader.parse.ParseInfo
import status.ParseStatus
import web.urlcache.ParseType
import web.urlcache.UrlDataCache

internal class HandleVideoSuspend(
    private val videoId: String,
    private val cache: UrlDataCache
) {

    /**
     * Callback for the adaptive-pair path; it adds each item the processor reports to the active
     * cache with the flag false.
     */
    class TaskAdder(private val cache: UrlDataCache) : ItemCallback {
        override fun onItem(info: ParseInfo) {
            cache.getActiveCache().addParseInfo(info, false)
        }
    }

    /**
     * Same body as TaskAdder, but used for the HLS path.
     */
    class FormatTaskAdder(private val cache: UrlDataCache) : ItemCallback {
        override fun onItem(info: ParseInfo) {
            cache.getActiveCache().addParseInfo(info, false)
        }
    }

    /**
     * Returns silently when formats are null, when parsing is not allowed, or when neither a
     * stream pair nor usable HLS items exist. Every Throwable is caught and logged, so callers
     * never see an exception.
     */
    suspend fun run() {
        val formats: YtbFormats
        val videoUrl: String?
        val audioUrl: String?
        val canParse: Boolean
        // This block covers the network fetch and stream selection, and a failure here ends run
        // before the cache is touched.
        try {
            EventAgent.logEventWithFirstFlag(
                "tech_ytb_jump_parse_start",
                Bundle().apply { putString("site", UrlClassifier.extractHost(cache.url)) }
            )
            // A null result ends run with nothing logged beyond the start event.
            formats = YoutubeExtractor.fetchFormats(videoId) ?: return

            // Each predicate scans the whole list before the next one is tried, so a list holding
            // itags 136 then 244 yields 244.
            val adaptiveList = formats.adaptiveFormats
            // Preferred itags first, then any video stream
            val video = adaptiveList.firstOrNull { it.itag == 247 || it.itag == 244 }
                ?: adaptiveList.firstOrNull { it.itag == 136 || it.itag == 135 }
                ?: adaptiveList.firstOrNull { it.mimeType.startsWith("video") }
            videoUrl = video?.url

            // Itag 250 wins wherever it appears; otherwise the first audio mime type is taken.
            val audio = adaptiveList.firstOrNull { it.itag == 250 }
                ?: adaptiveList.firstOrNull { it.mimeType.startsWith("audio") }
            audioUrl = audio?.url

            Logger2.appLogger.log(InterceptLogMessage(videoUrl, audioUrl))

            // Read inside the try, so an exception from canParse also aborts before any cache
            // change.
            canParse = cache.canParse()
        } catch (t: Throwable) {
            Logger2.appLogger.error(lazyMessage = ConvertM3u8Message(3, t))
            return
        }
        val originUrl = cache.url
        try {
            if (!canParse) {
                Logger2.appLogger.log(ParseStatus(1))
                EventAgent.logEventWithFirstFlag(
                    "tech_ytb_jump_parse_un_parse",
                    Bundle().apply { putString("site", UrlClassifier.extractHost(originUrl)) }
                )
                return
            }

            // The cache is switched and cleared only after canParse passes, and it is cleared
            // before replaceData so that only the new items remain.
            cache.setParseType(ParseType.ADAPTER, true)
            cache.getActiveCache().resetCache()

            val fromUrl = "https://m.youtube.com/watch?v=$videoId"
            // Both URLs must be non-empty; if only one is present, the code falls through to the
            // HLS path.
            if (!videoUrl.isNullOrEmpty() && !audioUrl.isNullOrEmpty()) {
                val videoItem = ParseInfo(videoUrl).apply {
                    name = FileNameGenerator.buildFileName(MediaNameType.VIDEO)
                    mediaUrlList = arrayListOf(videoUrl)
                    this.fromUrl = fromUrl
                    fileType = 1
                }
                val audioItem = ParseInfo(audioUrl).apply {
                    name = FileNameGenerator.buildFileName(MediaNameType.AUDIO)
                    mediaUrlList = arrayListOf(audioUrl)
                    this.fromUrl = fromUrl
                    fileType = 1
                }
                // The audio item is never put in the list itself; it travels only as the video
                // item's merge partner.
                videoItem.mergeAudioInfo = audioItem
                cache.getActiveCache().replaceData(mutableListOf(videoItem))
                EventAgent.logEventWithFirstFlag(
                    "tech_ytb_jump_parse_success",
                    Bundle().apply { putString("site", UrlClassifier.extractHost(originUrl)) }
                )
                // The same item already stored by replaceData is handed to the processor, whose
                // callback calls addParseInfo on it.
                ItemBatchProcessor.process(listOf(videoItem), TaskAdder(cache))
                return
            }

            val manifestUrl = formats.hlsManifestUrl
            // Returning here leaves the active cache reset with no new data.
            if (manifestUrl.isNullOrBlank()) return

            val items = M3u8Parser(manifestUrl, fromUrl).parseMediaItems() ?: return
            // Items of any other fileType are dropped before they are tagged with the extractor
            // source.
            val pieces = items.filterTo(arrayListOf()) { it.fileType == 1 }
            pieces.forEach {
                it.extractorSource = "YoutubeExtractor"
            }
            if (pieces.isEmpty()) return
            cache.getActiveCache().replaceData(pieces.toMutableList())
            EventAgent.logEventWithFirstFlag(
                "tech_ytb_jump_parse_success",
                Bundle().apply { putString("site", UrlClassifier.extractHost(originUrl)) }
            )
            ItemBatchProcessor.process(pieces, FormatTaskAdder(cache))
        } catch (e: Throwable) {
            // Errors after the cache reset are only logged, so the cache can stay cleared.
            Logger2.appLogger.error(lazyMessage = ConvertM3u8Message(3, e))
        }
    }
}
