/*
 * Handles the reply to the initial media header request: a success is handed to
 * MediaFetcher.handleResponse, a 416 for audio or video is accepted as a file directly, a 403 is
 * retried through MediaRetryCallback, and other codes fail the ParseCallback. A network failure
 * still reports a stream when the URL matches the remote pattern or names an .mpd manifest.
 */
package app.integrity

import app.downloader.parse.ParseInfo
import app.media3.FileNameGenerator
import app.util3.UrlClassifier
import free.video.downloader.converter.music.util.MediaNameType
import java.util.regex.Pattern
import logging.Logger2
import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import okhttp3.Request
import app.media.PinApiResponseEvent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retry.RetryGetMediaMessage
import stream.StreamType
import analytics.Analytics
import video.download.parse.ParseCallback

class MediaRequestCallback(
    private val mediaUrl: String,
    private val referer: String,
    private val headers: HashMap<String, String>,
    private val callback: ParseCallback
) : Callback<Void> {

    /**
     * Failure does not end the parse: a URL that fits the stream pattern is still reported as
     * M3U8, one containing .mpd anywhere as DASH, and the error is logged afterwards either way.
     */
    override fun onFailure(call: Call<Void>, t: Throwable) {
        val urlPattern = MediaFetcher.urlPatternLazy.value as String?
        val patternMatched = urlPattern != null && Pattern.compile(urlPattern, 2).matcher(mediaUrl).find()
        if (patternMatched) {
            callback.refreshState()
            callback.onResult(true, StreamType.M3U8, url = mediaUrl, headers = headers, mimeType = "")
        } else if (mediaUrl.contains(".mpd", false)) {
            callback.refreshState()
            callback.onResult(true, StreamType.DASH, url = mediaUrl, headers = headers, mimeType = "")
        } else {
            UrlClassifier.extractHost(referer)
            callback.onFailure()
        }
        Logger2.post(ErrorMessage(0, mediaUrl, t))
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        val raw = response.raw()
        val isSuccessful = raw.isSuccessful
        Logger2.post(MediaLinkSuccessMessage(isSuccessful, mediaUrl))
        if (isSuccessful) {
            MediaFetcher.handleResponse(mediaUrl, referer, callback, response, headers)
            return
        }
        // Non-success path; the headers still describe what the server would serve.
        val responseHeaders = raw.headers
        val contentType = responseHeaders["Content-Type"]
        val contentLength = responseHeaders["content-length"] ?: "0"
        val isVideo = MediaFetcher.isVideoType(contentType)
        val isAudio = MediaFetcher.isAudioType(contentType)
        // Video maps to 1, audio to 3, anything else to 2.
        val fileType = if (isVideo) 1 else if (isAudio) 3 else 2
        // 416 means the requested range could not be served, yet an audio or video type shows the
        // file exists, so a ParseInfo is built without the byte probe.
        if (raw.code == 416 && (isVideo || isAudio)) {
            callback.refreshState()
            val parseInfo = ParseInfo(mediaUrl)
            parseInfo.mimeType = contentType
            parseInfo.name = FileNameGenerator.buildFileName(if (MediaFetcher.isVideoType(contentType)) MediaNameType.VIDEO else MediaNameType.AUDIO)
            parseInfo.mediaUrlList.add(parseInfo.sourceUrl)
            parseInfo.createTime = System.currentTimeMillis()
            parseInfo.fileType = fileType
            parseInfo.fromUrl = referer
            val length = contentLength.toLongOrNull()
            parseInfo.totalSize = length ?: 0L
            // This removes Range from the map the caller passed in, so the caller's map changes
            // too.
            headers.remove("Range")
            parseInfo.headerMap = headers
            callback.onResult(false, StreamType.OTHERS, parseInfo, mediaUrl, headers, contentType ?: "")
        } else if (raw.code == 403) {
            Logger2.post(RetryGetMediaMessage(1))
            // The retry reuses the same headers, including any Range, on a plain OkHttp call.
            val requestBuilder = Request.Builder()
            requestBuilder.url(mediaUrl)
            requestBuilder.headers(headers.toHeaders())
            val request = requestBuilder.build()
            Analytics.logEvent("tech_common_parse_retry_get_media_start")
            val httpClient = MediaFetcher.loggerLazy.value as OkHttpClient
            val retryCall = httpClient.newCall(request)
            retryCall.enqueue(MediaRetryCallback(referer, mediaUrl, headers, callback))
        } else {
            UrlClassifier.extractHost(referer)
            callback.onFailure()
        }
        Logger2.post(PinApiResponseEvent(response, 1))
    }
}
