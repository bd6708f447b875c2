/*
 * Probes a media URL's response headers and routes it to a result: direct audio or video files are
 * confirmed by fetching their leading bytes, HLS playlists and DASH manifests are reported by
 * stream type, and anything else fails the ParseCallback. handleResponse is the entry point after
 * a header request succeeds; it calls fetchFileHeader, which hands the byte reply to
 * TokenRequestCallback. All network calls go through one lazily built Retrofit service. Failure
 * reports are posted as form submissions, each gated by its own lazily read flag.
 */
package app.integrity

import app.ads.support.AdSessionUtils
import app.common.RemoteConfigHelper
import app.util3.UrlClassifier
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.LinkedList
import java.util.Locale
import java.util.regex.Pattern
import logging.Logger2
import okhttp3.FormBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import stream.StreamType
import video.download.parse.ParseCallback

object MediaFetcher {

    /**
     * Initialised on first .value; MediaRequestCallback casts this value to OkHttpClient for its
     * 403 retry.
     */
    @JvmField
    val loggerLazy = lazy { OpenAdMessage(0).invoke() }
    /**
     * Each lazy here runs its supplier once on first access and caches the result; a supplier
     * returning another type makes the cast throw at that first access.
     */
    internal val apiServiceLazy = lazy { ConfigSupplier(0).invoke() as MediaApi }
    /**
     * Holds a regex string or null; callers compile it with flag 2 (case-insensitive) on every
     * use.
     */
    val urlPatternLazy = lazy { RegexSupplier(0).invoke() }
    val errorFormEnabled = lazy { ReportErrorSupplier(0).invoke() as Boolean }
    val requestFormEnabled = lazy { PurchaseSyncMessage(0).invoke() as Boolean }
    val analyticsEnabled = lazy { AdapterMessage(0).invoke() as Boolean }

    var cachedUrl: String? = null

    internal fun getApiService(): MediaApi {
        return apiServiceLazy.value
    }

    /**
     * Runs the request synchronously via execute(), blocking the calling thread until the response
     * arrives or an exception is thrown.
     */
    fun fetchResponse(headers: HashMap<String, String>, url: String): Response<ResponseBody> {
        return getApiService().getMedia(url, headers, emptyMap()).execute()
    }

    /**
     * Classifies a successful header response: octet-stream, audio, video or text-link responses
     * go to the byte probe, playlist types or paths report M3U8, an application/dash+xml type
     * reports DASH, and the rest fail; l is the request header map passed on with the result.
     */
    fun handleResponse(
        mediaUrl: String,
        originUrl: String,
        callback: ParseCallback,
        response: Response<*>,
        l: HashMap<String, String>
    ) {
        // OkHttp header lookups ignore case, so the mixed-case names below match any server
        // casing; a missing or non-numeric length later becomes 0.
        val headers = response.raw().headers
        val contentType = headers["Content-Type"]
        val contentLength = headers["content-length"] ?: "0"
        var r = ""
        // Without a Content-Type, a URL matching the stream pattern is not probed by its file header.
        val urlPattern = if (contentType == null) urlPatternLazy.value as String? else null
        val patternMatched = urlPattern != null && Pattern.compile(urlPattern, 2).matcher(mediaUrl).find()
        // A missing Content-Type counts as octet stream, so such a URL goes to the byte probe
        // unless it matched the stream pattern.
        val isOctetStream = contentType == null || (contentType.startsWith("application/octet-stream", true) && !contentType.startsWith("application/octet-stream-m3u8", true))
        val isTextLink = contentType != null && contentType.startsWith("text/plain", false) && UrlClassifier.isMediaMimeUrl(mediaUrl)
        // Example: video/mp4 passes; video/mp2t and audio/x-mpegurl fail the type checks and fall
        // through to the playlist checks below.
        val b = isVideoType(contentType) || isAudioType(contentType) || (!patternMatched && isOctetStream) || isTextLink
        if (b) {
            // Origins containing this host literal fail here even when the type looks like a file,
            // and return before the final log.
            if (originUrl.contains("soundcloud.com/", false)) {
                UrlClassifier.extractHost(originUrl)
                callback.onFailure()
                return
            }
            // refreshState precedes each successful route; only the failure paths skip it.
            callback.refreshState()
            // Returns at once; the verdict arrives later through the enqueued callback.
            fetchFileHeader(
                contentLength.toLongOrNull() ?: 0L, originUrl, mediaUrl, contentType, l, callback
            )
            r = "FileMagicHeader"
        } else {
            // bl is false only for a missing type together with an empty URL.
            val bl = (contentType != null || mediaUrl.isNotEmpty())
            val bl2 = (contentType != null && (contentType.startsWith("application/vnd.apple.mpegurl", true) || contentType.startsWith("application/x-mpegURL", true) || contentType.startsWith("application/octet-stream-m3u8", true) || contentType.startsWith("audio/mpegurl", true) || contentType.startsWith("audio/x-mpegurl", true)))
            val str = mediaUrl
            // The query is stripped before the extension test: a/b.m3u8?x=1 gives path a/b.m3u8
            // and so counts as M3U8.
            val queryIndex = str.indexOf("?")
            val path = if (queryIndex != -1) {
                str.substring(0, queryIndex)
            } else {
                str
            }
            val bl3 = (path.endsWith(".m3u8", false))
            val bl4 = (path.endsWith(".m3u", false))
            if (bl && (bl2 || bl3 || bl4)) {
                callback.refreshState()
                callback.onResult(true, StreamType.M3U8, url = mediaUrl, headers = l, mimeType = contentType ?: "")
                r = "M3U8"
            } else {
                // Exact, case-insensitive match; a type carrying parameters such as a charset
                // suffix does not count as DASH.
                val isDash = (contentType != null && contentType.equals(
                    "application/dash+xml",
                    true
                ))
                if (isDash) {
                    // DASH hits are recorded as non-fatal exceptions only when the remote flag is
                    // on and the origin host does not contain the excluded literal; runCatching
                    // keeps any reporting error from blocking the result below.
                    val reportDashConfig = RemoteConfigHelper.getBooleanConfig(
                        "report_dash_type"
                    )
                    if (reportDashConfig) {
                        var shouldUpload = true
                        val hostStr = UrlClassifier.extractHost(originUrl)
                        if (hostStr != null && hostStr.contains("vimeo.com", false)) {
                            shouldUpload = false
                        }
                        if (shouldUpload) {
                            runCatching {
                                val jsonObj = JSONObject()
                                jsonObj.put("fromUrl", originUrl)
                                jsonObj.put("sourceUrl", mediaUrl)
                                FirebaseCrashlytics.getInstance().recordException(
                                    IllegalArgumentException(
                                        "dash type: $jsonObj"
                                    )
                                )
                            }
                        }
                    }
                    callback.refreshState()
                    callback.onResult(true, StreamType.DASH, url = mediaUrl, headers = l, mimeType = contentType ?: "")
                    r = "DASHType"
                } else {
                    UrlClassifier.extractHost(originUrl)
                    callback.onFailure()
                    r = "Fail"
                }
            }
        }
        // Reached on every path except the early return for the excluded origin; r names the
        // chosen route.
        val msg = MediaLinkInfoSuccessMessage(r, contentType, contentLength)
        Logger2.post(msg)
    }

    /**
     * Requests only the leading bytes of sourceUrl and hands the reply, with the original header
     * map l and the content length, to TokenRequestCallback.
     */
    fun fetchFileHeader(
        contentLength: Long,
        fromUrl: String,
        sourceUrl: String,
        contentType: String?,
        l: HashMap<String, String>,
        c: ParseCallback
    ) {
        // Copying into l2 keeps the Range header out of l, which still travels with the result.
        val l2 = HashMap<String, String>()
        l.forEach { (k, v) -> l2[k] = v }
        // Only the leading bytes are needed to match file signatures.
        l2["Range"] = "bytes=0-128"
        getApiService().getMediaInfo(sourceUrl, l2).enqueue(TokenRequestCallback(contentLength, sourceUrl, fromUrl, contentType, l, c))
    }

    /**
     * Case-insensitive prefix test: audio/mpeg and application/ogg count as audio; audio/mp2t and
     * the two mpegurl playlist types do not; null gives false.
     */
    fun isAudioType(mediaType: String?): Boolean {
        if (mediaType != null) {
            val isAudio = mediaType.startsWith("audio/", true) ||
                    mediaType.startsWith("application/ogg", true)

            if (isAudio) {
                if (mediaType.startsWith("audio/mp2t", true)
                    || mediaType.startsWith("audio/mpegurl", true)
                    || mediaType.startsWith("audio/x-mpegurl", true)
                ) {
                    return false
                }
            }
            return isAudio
        } else {
            return false
        }
    }

    /**
     * Any video/ type counts except video/mp2t, compared case-insensitively; null gives false.
     */
    fun isVideoType(mediaType: String?): Boolean {
        if (mediaType != null) {
            val isVideo = mediaType.startsWith("video/", true)
            if (isVideo) {
                if (mediaType.startsWith("video/mp2t", true)) {
                    return false
                }
            }
            return isVideo
        } else {
            return false
        }
    }

    /**
     * Joins the entries with newlines and no trailing one, so a and b give a\nb, logs the text,
     * then posts it as a form; an empty list posts an empty message.
     */
    fun reportUrlMessages(urlMsgList: LinkedList<String>) {
        val requestBodyBuilder = FormBody.Builder()

        val messageBuilder = StringBuilder()
        for (i in urlMsgList.indices) {
            messageBuilder.append(urlMsgList[i])
            if (i != urlMsgList.size - 1) {
                messageBuilder.append("\n")
            }
        }
        Logger2.post(FormatSupplier(messageBuilder, 0))
        val message = messageBuilder.toString()

        requestBodyBuilder
            .add("entry.1847569835", message)
            .add("entry.1906027486", "测试: accounts.google.com")

        getApiService().postForm(
            "https://docs.google.com/forms/u/0/d/e/URL_MESSAGE_FORM_ID/formResponse",
            requestBodyBuilder.build()
        ).enqueue(AdSessionUtils())

    }

    /**
     * Does nothing unless the lazily read errorFormEnabled flag is true; otherwise posts the URLs,
     * type, error text, device country and fixed app fields as a form and ignores the reply, since
     * both callback methods are empty.
     */
    fun reportDownloadFailure(
        originUrl: String,
        sourceUrl: String,
        contentType: String?,
        errorMsg: String
    ) {
        if (!errorFormEnabled.value) return
        val requestBodyBuilder = FormBody.Builder()
            .add("entry.516349329", contentType ?: "")
            .add("entry.498057275", errorMsg)
        // Locale.getDefault().country can be an empty string when the locale has no region.
        val country = Locale.getDefault().country
        requestBodyBuilder
            .add("entry.892443775", country)
            .add("entry.1357553003", originUrl)
            .add("entry.251478467", sourceUrl)
            .add("entry.685117864", "video.downloader.videodownloader.tube")
            .add("entry.1614129908", "1.49.1")

        getApiService().postForm(
            "https://docs.google.com/forms/d/e/DOWNLOAD_FAILURE_FORM_ID/formResponse",
            requestBodyBuilder.build()
        ).enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>, t: Throwable) {
            }

            override fun onResponse(call: Call<Void>, response: Response<Void>) {
            }
        })
    }

    /**
     * Same pattern as reportDownloadFailure, gated by requestFormEnabled and sent without a
     * content type.
     */
    fun reportRequestFailure(originUrl: String, requestLink: String, errorMsg: String) {
        if (!requestFormEnabled.value) return
        val requestBodyBuilder = FormBody.Builder()
            .add("entry.617514051", errorMsg)
        val country = Locale.getDefault().country
        requestBodyBuilder
            .add("entry.1767593811", country)
            .add("entry.2074154804", originUrl)
            .add("entry.1818843732", requestLink)
            .add("entry.1008847371", "video.downloader.videodownloader.tube")
            .add("entry.1606617379", "1.49.1")

        getApiService().postForm(
            "https://docs.google.com/forms/d/e/REQUEST_FAILURE_FORM_ID/formResponse",
            requestBodyBuilder.build()
        ).enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>, t: Throwable) {
            }

            override fun onResponse(call: Call<Void>, response: Response<Void>) {
            }
        })
    }

}
