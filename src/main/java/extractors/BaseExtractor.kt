/*
 * Defines the shared base for site extractors. Subclasses override the no-op or false hooks to
 * claim URLs, parse pages and refresh expired downloads. The companion holds stateless helpers
 * that regex-scan raw HTML for meta tags to pull a title, thumbnail and duration, and it reads
 * WebView cookies for a host. fetchBody joins those cookies with the instance's OkHttp client to
 * download a page as text, so it is the one network entry point here.
 */
package extractors

import android.webkit.CookieManager
import app.util3.EventAgent
import app.util3.UrlClassifier
import com.synerix.android.downloader.db.task.NovaTask
import okhttp3.OkHttpClient
import okhttp3.Request
import parseadapter.AdapterParseHelper
import web.urlcache.UrlDataCache
import java.io.IOException
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

abstract class BaseExtractor {

    open fun querySelector(url: String): String = ""

    /**
     * Each extractor instance builds its own client. callTimeout caps the whole call including
     * redirects, while the other three limit each connect, read or write phase to 60 seconds.
     */
    val client: OkHttpClient = OkHttpClient().newBuilder()
        .callTimeout(60L, TimeUnit.SECONDS)
        .connectTimeout(60L, TimeUnit.SECONDS)
        .readTimeout(60L, TimeUnit.SECONDS)
        .writeTimeout(60L, TimeUnit.SECONDS)
        .build()

    /**
     * Returning false by default means an extractor claims no URL unless it overrides this.
     */
    open fun isSupportedUrl(url: String): Boolean = false

    /**
     * Default does nothing, so tasks of extractors without an override keep their old URL.
     */
    open fun refreshExpiredUrl(task: NovaTask) {

    }

    open fun parseHtml(url: String, body: String, adapterParseHelper: AdapterParseHelper) {

    }

    open fun canHandleTask(cache: UrlDataCache, url: String): Boolean = false

    open fun canHandleAdapter(cache: UrlDataCache, url: String): Boolean = false

    companion object {

        private val VIDEO_EXTENSIONS = linkedSetOf("avi", "flv", "mkv", "mov", "mp4", "webm")

        /**
         * Set plus returns an insertion-ordered set, so the extra names come first, then the base
         * video names, with duplicates dropped.
         */
        private val EXTENDED_VIDEO_EXTENSIONS = linkedSetOf(
            "3g2", "3gp", "f4v", "mk3d", "divx", "mpg", "ogv", "m4v", "wmv"
        ) + VIDEO_EXTENSIONS

        private val AUDIO_EXTENSIONS = linkedSetOf(
            "aiff", "alac", "flac", "m4a", "mka", "mp3", "ogg", "opus", "wav"
        )

        private val EXTENDED_AUDIO_EXTENSIONS = linkedSetOf(
            "aac", "ape", "asf", "f4a", "f4b", "m4b", "m4p", "m4r", "oga", "ogx", "spx", "vorbis",
            "wma", "weba"
        ) + AUDIO_EXTENSIONS

        private val STREAM_EXTENSIONS = linkedSetOf("f4f", "f4m", "m3u8", "smil", "mpd")

        /**
         * Union of video, audio and stream names in that order; a name appearing in two sets is
         * kept once, at its first position.
         */
        private val MEDIA_EXTENSIONS =
            EXTENDED_VIDEO_EXTENSIONS + EXTENDED_AUDIO_EXTENSIONS + STREAM_EXTENSIONS

        fun findScriptUrl(htmlBody: String, functionName: String): String? {
            val pattern =
                Regex("$functionName\\s*\\(\\s*[\"']((?:https?:)?//.+?)[\"']").find(htmlBody)
            return pattern?.groupValues?.get(1)
        }

        /**
         * Yields the active cache only when the helper's task URL is exactly equal to url. Any
         * textual difference, such as a trailing slash, gives null.
         */
        fun getAdapterResult(
            adapterParseHelper: AdapterParseHelper,
            url: String
        ): UrlDataCache.AdapterCacheProxy? {
            val cache = adapterParseHelper.task
            if (cache != null && cache.url == url) {
                return cache.getActiveCache()
            }
            return null
        }

        /**
         * Sources are tried in a fixed order: og:duration, itemprop duration, video:duration, then
         * og:video:duration. The first non-blank value wins, even if it later fails to parse.
         */
        fun parseDuration(htmlBody: String): Float {
            var duration = findMetaProperty(htmlBody, "og:duration")
            if (duration.isNullOrBlank()) {
                duration = findItemPropValue(htmlBody, "duration")
            }
            if (duration.isNullOrBlank()) {
                duration = findMetaProperty(htmlBody, "video:duration")
            }
            if (duration.isNullOrBlank()) {
                duration = findMetaProperty(htmlBody, "og:video:duration")
            }
            return parseDurationToSeconds(duration)
        }

        private fun parseDurationToSeconds(value: String?): Float {
            if (value.isNullOrBlank()) {
                return 0f
            }
            // A plain number such as "125" returns 125.0 at once. "0" or non-numeric text falls
            // through to the ISO-8601 attempt.
            val toFloat = runCatching { value.toFloat() }.getOrDefault(0f)
            if (toFloat != 0f) {
                return toFloat
            }
            // ISO-8601 time parts without the leading "P" get it prepended
            return runCatching {
                // "PT1M30S" parses to 90. "T1M30S" becomes "PT1M30S", also 90. Any parse failure
                // yields 0.
                Duration.parse(if (value.startsWith('T')) "P" + value.trim() else value).toSeconds().toFloat()
            }.getOrDefault(0f)
        }

        fun parseThumbnail(htmlBody: String): String {
            var value = findMetaProperty(htmlBody, "og:image")
            if (value.isNullOrEmpty()) {
                value = findItemPropValue(htmlBody, "thumbnailUrl") ?: ""
            }
            if (value.isEmpty()) {
                value = findMetaName(htmlBody, "twitter:image") ?: ""
            }
            var resUrl = value
            if (resUrl.startsWith("//")) {
                resUrl = "https:$resUrl"
            }
            return resUrl
        }

        fun parseTitle(htmlBody: String): String {
            var title = findMetaProperty(htmlBody, "og:title")
            if (title.isNullOrBlank()) {
                title = findMetaName(htmlBody, "twitter:title")
            }
            if (title.isNullOrBlank()) {
                // This regex is case-sensitive and has no DOTALL flag, so <TITLE>, a <title> with
                // attributes, or a title split across lines is not matched.
                val pattern = Pattern.compile("<title>(.*?)</title>")
                val matcher = pattern.matcher(htmlBody)
                title = if (matcher.find()) matcher.group(1) else null
            }
            // Without any usable title, the page gets a timestamp name from defaultTitle.
            return if (!title.isNullOrBlank()) title else defaultTitle()
        }

        /**
         * Matching needs the exact shape itemprop="x" content="y", with double quotes, single
         * spaces and itemprop first; other attribute orders are missed. Tag case is ignored, the
         * value is returned without HTML unescaping, and only the first match counts.
         */
        fun findItemPropValue(htmlBody: String, propValue: String): String? {
            val patternPropValue =
                Pattern.compile(
                    "<meta itemprop=\"" + propValue + "\" content=\"(.*?)\"",
                    Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE
                )
            val matcherPropValue = patternPropValue.matcher(htmlBody)
            val mediaUrl: String? = if (matcherPropValue.find()) matcherPropValue.group(1) else null
            return mediaUrl
        }

        /**
         * Same matching rules as findItemPropValue, keyed on the name attribute.
         */
        fun findMetaName(htmlBody: String, metaName: String): String? {
            val patternMetaName =
                Pattern.compile(
                    "<meta name=\"" + metaName + "\" content=\"(.*?)\"",
                    Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE
                )
            val matcherPropValue = patternMetaName.matcher(htmlBody)
            val mediaUrl: String? = if (matcherPropValue.find()) matcherPropValue.group(1) else null
            return mediaUrl
        }

        /**
         * Same matching rules as findItemPropValue, keyed on the property attribute.
         */
        fun findMetaProperty(htmlBody: String, property: String): String? {
            val patternProperty =
                Pattern.compile(
                    "<meta property=\"" + property + "\" content=\"(.*?)\"",
                    Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE
                )
            val matcherProperty = patternProperty.matcher(htmlBody)
            val mediaUrl: String? = if (matcherProperty.find()) matcherProperty.group(1) else null
            return mediaUrl
        }

        /**
         * Accepts only a numeric og:duration; an ISO value gives 0 here, unlike parseDuration.
         */
        fun parseOgDuration(htmlBody: String): Float {
            return findMetaProperty(htmlBody, "og:duration")
                ?.toFloatOrNull() ?: 0f
        }

        /**
         * Unlike parseThumbnail, this has no itemprop fallback and does not add https to
         * //-prefixed URLs.
         */
        fun parseImage(htmlBody: String): String {
            return findMetaProperty(htmlBody, "og:image")
                ?: findMetaName(htmlBody, "twitter:image")
                ?: ""
        }

        fun defaultTitle(): String {
            // Uses the ROOT locale so digits are ASCII. Two calls within the same second give the
            // same name.
            return SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.ROOT).format(
                Date(
                    System.currentTimeMillis()
                )
            )
        }

        fun getCookies(url: String): String {
            // Cookies are read for the https root of the host, whatever the scheme and path of
            // url.
            val entryUrl = "https://${UrlClassifier.extractHost(url)}/"
            // Any exception from CookieManager is recorded and treated as no cookie, so callers
            // always get a string.
            val cookie = try {
                CookieManager.getInstance().getCookie(entryUrl)
            } catch (e: Exception) {
                EventAgent.recordError(e, null)
                null
            }
            return cookie ?: ""
        }
    }

    /**
     * Blocking call that must run off the Android main thread. IOException from the call
     * propagates, while a non-2xx status or a blank body gives null.
     */
    @Throws(IOException::class)
    fun fetchBody(url: String, headers: Map<String, String?>?): String? {
        val builder = Request.Builder()
        builder.url(url)
        // The Cookie header is always added, even when empty. Caller headers with blank keys or
        // null or blank values are skipped.
        builder.addHeader("Cookie", getCookies(url))
        headers?.forEach { (key, value) ->
            if (!key.isBlank() && value != null && !value.isBlank()) {
                builder.addHeader(key, value)
            }
        }
        val response = client.newCall(builder.build()).execute()
        // use closes the response on every path, including the early return of the body.
        response.use {
            if (response.isSuccessful) {
                val body = response.body!!.string()
                if (!body.isBlank()) {
                    return body
                }
            }
        }
        return null
    }

}
