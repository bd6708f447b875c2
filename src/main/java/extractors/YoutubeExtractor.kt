/*
 * Looks up stream URLs for a video through the mobile player endpoint, both for fresh parsing and
 * for refreshing expired download tasks. extractVideoId pulls the id from a shorts path or a v=
 * parameter. fetchFormats posts a JSON body holding that id and decodes streamingData into
 * YtbFormats. refreshExpiredUrl chains the two: it rematches a task and its audio task to adaptive
 * formats by itag or by content length. For m3u8 tasks with no adaptive URLs, it matches to HLS
 * items by file type and quality instead. Matched tasks get the new source URL and are flagged
 * valid, not expired and refreshed.
 */
package extractors

import app.util3.EventAgent
import android.os.Bundle
import com.synerix.android.downloader.db.task.NovaTask
import com.google.gson.Gson
import config.DefaultHeadersProvider
import app.download.db.MergeStatus
import kotlin.jvm.internal.Ref
import app.fetch.M3u8Parser
import free.video.downloader.converter.music.extractors.entity.VideoInfo
import free.video.downloader.converter.music.extractors.entity.YtbFormats
import network.HttpClient
import logging.Logger2
import metrics.adapters.BundleFactory
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import app.player.DestroyMessageSupplier
import app.player.RetryPlayMessageSupplier
import status.MatchByLengthLog
import app.anr.LogMessageSupplier
import support.RequestBodyProvider
import java.util.regex.Pattern

internal object YoutubeExtractor : BaseExtractor() {

    /**
     * Built once on first use and sent as headers on every player request.
     */
    private val defaultHeaders: Map<String, String> by lazy(DefaultHeadersProvider(4))

    internal fun extractVideoId(url: String): String? {
        var videoId: String? = null
        if (url.contains("/shorts/")) {
            val matcher = Pattern.compile("/shorts/([^/&?]+)").matcher(url)
            if (matcher.find()) {
                videoId = matcher.group(1)
            }
        } else {
            val matcher = Pattern.compile("v=([^/&?]+)").matcher(url)
            if (matcher.find()) {
                videoId = matcher.group(1)
            }
        }
        Logger2.appLogger.log(LogMessageSupplier(1, url, Ref.ObjectRef<String?>().apply { element = videoId }))
        return videoId
    }

    /**
     * One map is reused by every fetchFormats call, and its videoId entry is overwritten each time
     * before it is serialised.
     */
    private val requestBody: MutableMap<String, Any> by lazy(RequestBodyProvider(2))

    internal fun fetchFormats(videoId: String): YtbFormats? {
        requestBody["videoId"] = videoId
        val client = HttpClient.client
        val request = Request.Builder().apply {
            defaultHeaders.forEach { (k, v) -> header(k, v) }
            url("https://m.youtube.com/youtubei/v1/player".toHttpUrl().newBuilder().apply {
                addQueryParameter("prettyPrint", "false")
            }.build())
            post(Gson().toJson(requestBody).toRequestBody("application/json; charset=utf-8".toMediaType()))
        }.build()
        // This is a blocking call, so fetchFormats must run off the main thread.
        val response = client.newCall(request).execute()
        if (!response.isSuccessful) {
            Logger2.appLogger.error(lazyMessage = ResponseCodeLog(response, 1))
            // The response is closed on failure; callers only get null.
            response.close()
            return null
        }
        // A missing body becomes an empty string, which JSONObject rejects with an exception; both
        // callers wrap fetchFormats in a try.
        val json = JSONObject(response.body?.string() ?: "")
        val streamingData = json.optJSONObject("streamingData") ?: run {
            Logger2.appLogger.error(lazyMessage = RetryPlayMessageSupplier(2))
            return null
        }
        // Only the streamingData object is decoded; the rest of the player response is ignored.
        return Gson().fromJson(streamingData.toString(), YtbFormats::class.java)
    }

    override fun isSupportedUrl(url: String): Boolean {
        if (url.endsWith(".com/")) {
            return false
        }
        return Pattern.compile("https?://(m|www)\\.youtube\\.com.*").matcher(url).matches()
    }

    override fun refreshExpiredUrl(task: NovaTask) {
        // A missing fromUrl becomes empty, which yields no id and an early return.
        val fromUrl = task.fromUrl ?: ""
        val videoId = extractVideoId(fromUrl)
        if (videoId.isNullOrEmpty()) return
        try {
            val formats = fetchFormats(videoId) ?: return
            // Only formats that carry a URL can be matched against the task.
            val rawList =
                formats.adaptiveFormats.filterTo(arrayListOf()) { !it.url.isNullOrBlank() }
            // The HLS fallback runs only for m3u8 tasks when no adaptive format has a URL; other
            // tasks are left unchanged.
            if (rawList.isEmpty()) {
                if (task.isM3u8) {
                    val hlsManifestUrl = formats.hlsManifestUrl
                    if (!hlsManifestUrl.isNullOrBlank()) {
                        refreshFromHls(task, hlsManifestUrl, fromUrl)
                    }
                }
                return
            }

            // The audio task is matched against the same list, using its own itag or size.
            refreshSourceUrl(task, rawList)
            task.audioTask?.let {
                refreshSourceUrl(it, rawList)
            }
        } catch (t: Throwable) {
            Logger2.appLogger.error(t) { "refreshExpiredUrl error" }
        }
    }

    /**
     * A null match logs an error and leaves the task's URL and flags as they were.
     */
    private fun applyVideoInfo(info: VideoInfo?, task: NovaTask) {
        if (info != null) {
            task.sourceUrl = info.url
            task.isUrlValid = true
            task.isUrlExpired = false
            task.isSourceUrlRefreshed = true

            EventAgent.logEventWithFirstFlag(
                "web_download_refreshed_url_start",
                BundleFactory.create("site", "youtube.com")
            )
            EventAgent.logEventWithFirstFlag(
                "tech_youtube_refresh_start",
                Bundle()
            )
        } else {
            Logger2.appLogger.error(lazyMessage = DestroyMessageSupplier(2))
        }
    }

    private fun refreshFromHls(task: NovaTask, manifestUrl: String, refererUrl: String) {
        val items = M3u8Parser(manifestUrl, refererUrl).parseMediaItems() ?: return
        // The first HLS item with both the same fileType and the same quality is used; without
        // one, the task is not changed.
        val matched = items.firstOrNull { it.fileType == task.fileType && it.quality == task.quality }
            ?: return
        task.sourceUrl = matched.sourceUrl
        task.mediaUrlList = matched.mediaUrlList
        // The item's payload and extractorName fill the task's key and IV fields.
        task.encryptKey = matched.payload
        task.encryptionIV = matched.extractorName
        task.isUrlValid = true
        task.isUrlExpired = false
        task.isSourceUrlRefreshed = true

        // The audio task is updated only when both it and the matched item's audio partner exist.
        task.audioTask?.let { audioTask ->
            matched.mergeAudioInfo?.let { audio ->
                audioTask.sourceUrl = audio.sourceUrl
                audioTask.mediaUrlList = audio.mediaUrlList
                audioTask.encryptKey = audio.payload
                audioTask.encryptionIV = audio.extractorName
                audioTask.isUrlValid = true
                audioTask.isUrlExpired = false
                audioTask.isSourceUrlRefreshed = true
            }
        }

        EventAgent.logEventWithFirstFlag(
            "web_download_refreshed_url_start",
            BundleFactory.create("site", "youtube.com")
        )
        EventAgent.logEventWithFirstFlag(
            "tech_youtube_refresh_start",
            Bundle()
        )
    }

    private fun refreshSourceUrl(task: NovaTask, rawList: ArrayList<VideoInfo>) {
        // Tasks whose merge is complete are not refreshed.
        if (task.mergeStatus == MergeStatus.DOWNLOAD_COMPLETE) return

        val url = task.sourceUrl
        // An old URL containing "itag=137" gives 137. With no itag, or itag 0, tag stays at or
        // below zero and the size match is used.
        val m = Pattern.compile("itag=(\\d+)").matcher(url)
        val tag = m.takeIf { it.find() }?.group(1)
            ?.toIntOrNull() ?: -1
        if (tag > 0) {
            Logger2.appLogger.log(FindByItagLog(tag))
            applyVideoInfo(rawList.firstOrNull { it.itag == tag }, task)
        } else {
            // No itag in the old url: match by content length instead
            Logger2.appLogger.log(MatchByLengthLog(1))
            // Sizes are compared as strings, so a totalSize of 1048576 matches only a
            // contentLength of exactly "1048576".
            applyVideoInfo(rawList.firstOrNull { it.contentLength == task.totalSize.toString() }, task)
        }
    }

}
