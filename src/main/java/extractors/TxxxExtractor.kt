/*
 * Resolves a playable MP4 for video pages of one host through its JSON file API, both when a page
 * is parsed and when a saved task's link expires. parseHtml takes the numeric video id from the
 * page URL, marks the page as handled by extractors, and then calls fetchVideoUrl on an IO
 * coroutine. It replaces the adapter cache with one ParseInfo, or empties the cache and switches
 * the button to fallback when no link comes back or an error is thrown. refreshExpiredUrl repeats
 * the same id extraction and fetchVideoUrl synchronously and writes the result into the task.
 * fetchVideoUrl unmasks and decodes each entry's Base64 path and returns only the hq format.
 */
package extractors

import android.os.Bundle
import android.util.Base64
import app.common.RemoteConfigHelper
import app.downloader.parse.ParseInfo
import app.util3.EventAgent
import app.util3.UrlClassifier
import com.synerix.android.downloader.db.task.NovaTask
import com.google.firebase.crashlytics.FirebaseCrashlytics
import analytics.LogCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import parseadapter.AdapterParseHelper
import R.MediaAnalytics.logDetectSuccess
import logging.Logger2.Companion.appLogger
import java.io.IOException
import java.util.regex.Pattern

object TxxxExtractor : BaseExtractor() {

    /**
     * This is a host substring test; a URL without a parsable host is unsupported.
     */
    override fun isSupportedUrl(url: String): Boolean = UrlClassifier.extractHost(url)?.contains("txxx.com") == true

    /**
     * Only the exact root and top-country URLs get an empty selector; other pages wait for a video
     * element with a title attribute.
     */
    override fun querySelector(url: String): String {
        return if (url == "https://txxx.com/" || url == "https://txxx.com/top-country/") "" else "video[title]"
    }

    override fun parseHtml(pageUrl: String, html: String, adapterParseHelper: AdapterParseHelper) {
        //首页不解析，不支持下载
        if (pageUrl == "https://txxx.com/" || pageUrl == "https://txxx.com/top-country/") {
            adapterParseHelper.setParseBtnType("adapter", "nativeBtn", "home")
            return
        }

        // An id comes only from an https URL on the bare host whose path is /videos/<digits>/
        // followed by anything; for example, /videos/123/clip/ gives 123, while a www host or an
        // http scheme gives null and parsing stops.
        val idRegex = Pattern.compile("https://txxx.com/videos/(\\d+)/.*")
        val idMatcher = idRegex.matcher(pageUrl)
        val videoId = if (idMatcher.find()) {
            idMatcher.group(1)
        } else {
            null
        }

        appLogger.d { "handleHtml: videoId=$videoId" }
        if (videoId.isNullOrBlank()) {
            return
        }

        // This runs before the fetch, so the page counts as handled by extractors even if it later
        // falls back.
        adapterParseHelper.adaptViaExtractors(pageUrl)
        MainScope().launch(Dispatchers.IO) {
            try {
                val mp4Url = fetchVideoUrl(pageUrl, videoId)
                appLogger.d { "handleHtml: mp4Url=$mp4Url" }
                // A null or blank link empties the cached results and switches the button to
                // fallback mode, the same as the catch branch below.
                if (mp4Url.isNullOrBlank()) {
                    getAdapterResult(adapterParseHelper, pageUrl)?.let {
                        it.replaceData(mutableSetOf())
                        adapterParseHelper.setParseBtnType("common", "nativeBtn", "fallback")
                    }
                    return@launch
                }
                val title = parseTitle(html)
                val duration = parseDuration(html)
                val imgUrl = parseImage(html)
                appLogger.d { "handleHtml: duration=$duration, title=$title, imgUrl=$imgUrl" }
                val parseInfo = ParseInfo(mp4Url)
                parseInfo.name = "$title.mp4"
                parseInfo.thumbnailUrl = imgUrl
                parseInfo.mediaUrlList = arrayListOf(mp4Url)
                parseInfo.fromUrl = pageUrl
                parseInfo.fileType = 1
                parseInfo.duration = duration
                parseInfo.extractorSource = "TxxxExtractor"
                logDetectSuccess(LogCategory.ADAPTER, pageUrl)
                // If there is no cache for the page, the result is dropped silently.
                val adapterCache = getAdapterResult(adapterParseHelper, pageUrl) ?: return@launch
                adapterCache.replaceData(setOf(parseInfo))
            } catch (e: Throwable) {
                appLogger.e(e) { "handleHtml error" }
                getAdapterResult(adapterParseHelper, pageUrl)?.let {
                    it.replaceData(mutableSetOf())
                    adapterParseHelper.setParseBtnType("common", "nativeBtn", "fallback")
                }
            }
        }
    }

    override fun refreshExpiredUrl(task: NovaTask) {
        appLogger.d { "refreshExpiredUrl: task=$task" }
        val webFromUrl = task.fromUrl ?: return
        // Returning from runCatching only skips the refresh; thrown errors are logged in onFailure
        // and the task stays unchanged.
        kotlin.runCatching {
            val idRegex = Pattern.compile("https://txxx.com/videos/(\\d+)/.*")
            val idMatcher = idRegex.matcher(webFromUrl)
            val videoId = if (idMatcher.find()) {
                idMatcher.group(1)
            } else {
                null
            }
            if (videoId.isNullOrBlank()) {
                return@runCatching
            }
            val mp4Url = fetchVideoUrl(webFromUrl, videoId)
            if (mp4Url.isNullOrBlank()) {
                return@runCatching
            }
            appLogger.d { "refreshExpiredUrl: mp4Url=$mp4Url" }
            // The flags change only after a non-blank link has come back.
            task.sourceUrl = mp4Url
            task.isUrlValid = true
            task.isUrlExpired = false
            task.isSourceUrlRefreshed = true
            val bundle = Bundle()
            bundle.putString("site", UrlClassifier.extractHost(webFromUrl))
            EventAgent.logEventWithBundle(bundle, "web_download_refreshed_url_start")
        }.onFailure {
            appLogger.e(it) { "refreshExpiredUrl error" }
        }
    }

    @Throws(IOException::class, JSONException::class)
    fun fetchVideoUrl(webFromUrl: String, videoId: String): String? {
        val url = "https://txxx.com/api/videofile.php?video_id=$videoId&lifetime=8640000"
        // The GET sends the video page as Referer together with an X-Requested-With header.
        val request = Request.Builder().run {
            url(url)
            addHeader("Referer", webFromUrl)
            addHeader("X-Requested-With", "XMLHttpRequest")
            build()
        }
        // execute() blocks the calling thread until the server answers.
        val response = client.newCall(request).execute()
        appLogger.d { "fetchVideoUrl: response=$response" }
        // A failed status closes the response and returns null.
        if (!response.isSuccessful) {
            response.close()
            return null
        }
        val body = response.body!!.string()
        if (body.isBlank()) {
            return null
        }
        // The body must be a JSON array of objects, each with format and video_url strings; a
        // non-array body or a missing key throws to the caller.
        val jsonValue = JSONArray(body)
        val formats = arrayListOf<String>()
        for (i in 0 until jsonValue.length()) {
            val item = jsonValue.getJSONObject(i)
            val format = item.getString("format")
            val base64Url = item.getString("video_url")

            // video_url is Base64 in which some characters were swapped for Cyrillic look-alikes and other symbols
            val map = mapOf(
                '\u0405' to 'S',
                '\u0406' to 'I',
                '\u0408' to 'J',
                '\u0410' to 'A',
                '\u0412' to 'B',
                '\u0415' to 'E',
                '\u041a' to 'K',
                '\u041c' to 'M',
                '\u041d' to 'H',
                '\u041e' to 'O',
                '\u0420' to 'P',
                '\u0421' to 'C',
                '\u0425' to 'X',
                ',' to '/',
                '.' to '+',
                '~' to '=',
            )
            // Each masked character is swapped through the table and the others are kept; the
            // string is then Base64-decoded as UTF-8, and the result is a path, so the host is
            // prefixed on return.
            val mp4Url = base64Url.map { map[it] ?: it }
                .let {
                    String(Base64.decode(it.joinToString(""), Base64.DEFAULT), Charsets.UTF_8)
                }

            // Only an _hq.mp4 entry is returned, and the first one found wins; the other formats
            // are collected for the report.
            if (format == "_hq.mp4") {
                return "https://txxx.com$mp4Url"
            } else {
                formats.add(format)
            }
        }
        // formats.toString() renders the list as, for example, [a, b]. When the remote flag
        // report_unsupported_formats is on, that list and the page URL go to Crashlytics as a
        // non-fatal exception, and runCatching absorbs any failure while doing so.
        val format = formats.toString()
        if (webFromUrl.isNotBlank()) {
            if (RemoteConfigHelper.getBooleanConfig("report_unsupported_formats")) {
                runCatching {
                    val json = JSONObject()
                    json.put("fromUrl", webFromUrl)
                    json.put("format", format)
                    FirebaseCrashlytics.getInstance().recordException(UnsupportedOperationException(json.toString()))
                }
            }
        }
        // null here means the response had no hq entry, including when the array is empty.
        return null
    }
}
