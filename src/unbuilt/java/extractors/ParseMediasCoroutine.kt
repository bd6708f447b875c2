/*
 * Turns a player's JSON source list into downloadable MP4 entries and hands them to the adapter.
 * Title and duration come from WindowPlaylistExtractor, and so does the thumbnail when the config
 * has no image. The same object also supplies the result container, and entries are then published
 * in the same order of calls as FngmlExtractor's handleHtml. Any error ends the whole run and is
 * only logged.
 */
package extractors

import android.util.Log
import parseadapter.AdapterParseHelper
import analytics.LogCategory
import app.downloader.parse.ParseInfo
import app.fetch.ItemBatchProcessor
import logging.Logger2
import app.report.DetectReporter
import org.json.JSONArray
import org.json.JSONObject

suspend fun parseMedias(
    playerConfig: JSONObject,
    url: String,
    videoSources: JSONArray,
    source: String,
    adapterParseHelper: AdapterParseHelper
) {
    val instance = WindowPlaylistExtractor
    try {
        val parseInfoList = mutableListOf<ParseInfo>()
        // optString gives an empty string for a missing key, and the blank check then sends it to
        // the URL-based fallback.
        var videoThumbnail: String? = playerConfig.optString("image")
        if (videoThumbnail.isNullOrBlank()) {
            videoThumbnail = instance.parseImage(url)
        }
        val videoTitle = instance.parseTitle(url)
        val videoDuration = instance.parseDuration(url)
        Logger2.appLogger.add(VideoSummary(videoDuration, videoTitle, videoThumbnail))
        for (i in 0 until videoSources.length()) {
            // Entries that are not JSON objects are skipped.
            val videoSource = videoSources.optJSONObject(i) ?: continue
            // getString throws when file or label is missing. That aborts the whole loop into the
            // catch below and drops entries already built.
            val downloadUrl: String? = videoSource.getString("file")
            val quality: String = videoSource.getString("label")
            // numeric labels become "<n>p", anything else is used as is
            val tempQuality = (runCatching { "${quality.toInt()}p" }.getOrNull() ?: quality)
            if (!downloadUrl.isNullOrBlank()) {
                val mediaInfo = ParseInfo(downloadUrl).apply {
                    // Worked example: label 720 with title Clip gives Clip_720p.mp4, and label HD
                    // gives Clip_HD.mp4.
                    name = "${videoTitle}_${tempQuality}.mp4"
                    thumbnailUrl = videoThumbnail
                    mediaUrlList = setOf(downloadUrl)
                    this.quality = tempQuality
                    fromUrl = source
                    fileType = 1
                    duration = videoDuration
                    extractorSource = "WindowPlaylistExtractor"
                }
                parseInfoList.add(mediaInfo)
            }
        }
        if (parseInfoList.isEmpty()) return
        // Logged before the container check, so success is recorded even if no container comes
        // back.
        DetectReporter.logDetectSuccess(LogCategory.ADAPTER, source)
        val listContainer = instance.getAdapterResult(adapterParseHelper, source) ?: return
        adapterParseHelper.adaptViaExtractors(source)
        // The set collapses equal entries, and then every entry is added again through the batch
        // processor, keeping the list's order.
        listContainer.replaceData(parseInfoList.toSet())
        ItemBatchProcessor.process(parseInfoList) {
            listContainer.addParseInfo(it, false)
        }
    } catch (e: Throwable) {
        if (Logger2.appLogger.isLoggable(Log.ERROR)) {
            var message: String? = null
            for (tree in Logger2.trees) {
                if (message == null && tree.isLoggable(Log.ERROR)) {
                    message = "parseMedias error"
                }
                tree.log(Log.ERROR, message, e)
            }
        }
    }
}
