/*
 * Finds HLS streams on the site's video pages and feeds them into an adapter list, and also
 * re-resolves download URLs for tasks whose links have expired. Both entry points pull the
 * mediaDefinition JSON array out of page HTML and keep its hls entries. They fetch each entry's
 * videoUrl as a second JSON array with fetchMediaDefinition, then expand every .m3u8 entry into
 * ParseInfo items with parseStreams. parseHtml runs on an IO coroutine and replaces the adapter
 * data as each quality arrives, ending with either the full list or an empty set and a fallback
 * button. refreshExpiredUrl writes the first matching stream's URLs and keys into the task in
 * place.
 */
package extractors

import analytics.Analytics
import analytics.LogCategory
import android.os.Bundle
import app.downloader.parse.ParseInfo
import app.fetch.ItemBatchProcessor
import app.fetch.M3u8Parser
import app.util3.EventAgent
import app.util3.UrlClassifier
import com.synerix.android.downloader.db.task.NovaTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2
import okhttp3.Request
import org.json.JSONArray
import parseadapter.AdapterParseHelper
import R.MediaAnalytics
import java.util.regex.Pattern

object RedtubeExtractor : BaseExtractor() {

    /**
     * Sends the page as Referer, plus any cookies stored for it, and lets M3u8Parser expand the
     * playlist. It then tags each item and clamps a negative totalSize to 0. runCatching swallows
     * every exception, so a failed parse returns an empty list instead of throwing, and callers
     * just skip that stream.
     */
    fun parseStreams(duration: Float, url: String, ref: String): ArrayList<ParseInfo> {
        val streams = ArrayList<ParseInfo>()
        runCatching {
            val headers = LinkedHashMap<String, String>()
            headers["Referer"] = ref
            val cookie = getCookies(ref)
            // A blank cookie string is left out entirely rather than sent as an empty header.
            if (cookie.isNotBlank()) {
                headers["Cookie"] = cookie
            }
            val parsed = M3u8Parser(url, ref, headers, duration).parseMediaItems()
            if (parsed != null) {
                for (stream in parsed) {
                    stream.dataSource = "link_parse==redtube"
                    if (stream.totalSize < 0L) {
                        stream.totalSize = 0L
                    }
                    stream.specifiesDialog = "dialog_adapter"
                    // One analytics event is recorded per parsed item, so a playlist that yields
                    // three items records three times.
                    Analytics.record("server===redtube", ref)
                }
                streams.addAll(parsed)
            }
        }
        return streams
    }

    override fun isSupportedUrl(url: String): Boolean {
        // The host check is a substring match, so both the .com and .com.br hosts pass. A URL with
        // no extractable host yields null and therefore false.
        return UrlClassifier.extractHost(url)?.contains("redtube.com") == true
    }

    override fun parseHtml(
        pageUrl: String,
        html: String,
        adapterParseHelper: AdapterParseHelper
    ) {
        // These exact root URLs and /redtube/ paths on both domains get the home button type and
        // return before any coroutine is launched.
        if (pageUrl == "https://www.redtube.com/"
            || pageUrl == "https://redtube.com/"
            || pageUrl.startsWith("https://www.redtube.com/redtube/")
            || pageUrl.startsWith("https://redtube.com/redtube/")
            || pageUrl == "https://www.redtube.com.br/"
            || pageUrl == "https://redtube.com.br/"
            || pageUrl.startsWith("https://www.redtube.com.br/redtube/")
            || pageUrl.startsWith("https://redtube.com.br/redtube/")
        ) {
            adapterParseHelper.setParseBtnType("adapter", "nativeBtn", "home")
            return
        }

        adapterParseHelper.adaptViaExtractors(pageUrl)
        // The work runs on Dispatchers.IO because fetchMediaDefinition and parseStreams make
        // blocking network calls. MainScope is not tied to any caller's lifecycle, so the job
        // keeps running after parseHtml returns.
        MainScope().launch(Dispatchers.IO) {
            val parseInfoList = mutableListOf<ParseInfo>()
            try {
                // Captures the array after a mediaDefinition key, whether or not the key is
                // quoted. The reluctant .+? stops at the first closing brace followed by a
                // bracket, and since dot does not match newlines, the array must sit on one line.
                Pattern.compile("mediaDefinition[\"']?\\s*:\\s*(\\[\\{.+?\\s*\\}\\s*])")
                    .matcher(html).apply {
                        if (find()) {
                            val mediaDefinitionArray = JSONArray(group(1))
                            val title = parseTitle(html)
                            val coverUrl = parseThumbnail(html)
                            val duration = parseDuration(html)

                            for (i in 0 until mediaDefinitionArray.length()) {
                                val jsonObject = mediaDefinitionArray.getJSONObject(i)
                                if (jsonObject.getString("format") != "hls") {
                                    continue
                                }
                                val m3u8Url = jsonObject.getString("videoUrl")
                                val m3u8JsonArray = fetchMediaDefinition(m3u8Url) ?: continue

                                for (j in 0 until m3u8JsonArray.length()) {
                                    val mediaJsonObject = m3u8JsonArray.getJSONObject(j)
                                    var quality = mediaJsonObject.getString("quality")
                                    // Quality labels always end with 'p'
                                    if (quality.isEmpty()
                                        || !quality[quality.lastIndex].equals('p', ignoreCase = true)
                                    ) {
                                        quality += 'p'
                                    }
                                    val mediaUrl = mediaJsonObject.getString("videoUrl")
                                    if (!mediaUrl.contains(".m3u8")) {
                                        continue
                                    }

                                    val streams = parseStreams(duration, mediaUrl, pageUrl)
                                    Logger2.d {
                                        "RedTube - $quality: $streams"
                                    }

                                    // notify records whether this quality added any item, so the
                                    // adapter is refreshed once per quality rather than once per
                                    // stream.
                                    var notify = false
                                    streams.forEach { stream ->
                                        stream.name = "${title}_${quality}.mp4"
                                        stream.quality = quality
                                        stream.thumbnailUrl = coverUrl
                                        stream.fromUrl = pageUrl
                                        stream.extractorSource = "RedtubeExtractor"
                                        // Items with fileType 3 still receive the labels above but
                                        // are not kept in the list.
                                        if (stream.fileType != 3) {
                                            stream.thumbnailUrl = coverUrl
                                            // Inserting at index 0 puts later-found qualities
                                            // ahead of earlier ones.
                                            parseInfoList.add(0, stream)
                                            notify = true
                                        }
                                    }

                                    if (notify) {
                                        val adapterResult = getAdapterResult(adapterParseHelper, pageUrl)
                                        // The partial set is pushed after each quality so results
                                        // appear progressively, and converting to a set drops
                                        // duplicates by ParseInfo equality.
                                        adapterResult?.replaceData(parseInfoList.toSet())
                                    }
                                }
                            }
                        }
                    }

                // An empty list means there was no hls entry, no fetched definition, or no usable
                // stream. Clearing the data and showing the fallback button happens only if an
                // adapter result still exists for the page.
                if (parseInfoList.isEmpty()) {
                    val adapterResult = getAdapterResult(adapterParseHelper, pageUrl)
                    if (adapterResult != null) {
                        adapterResult.replaceData(mutableSetOf())
                        adapterParseHelper.setParseBtnType("common", "nativeBtn", "fallback")
                    }
                } else {
                    MediaAnalytics.logDetectSuccess(LogCategory.ADAPTER, pageUrl)
                    val adapterResult = getAdapterResult(adapterParseHelper, pageUrl)
                    if (adapterResult != null) {
                        adapterResult.replaceData(parseInfoList.toSet())
                        // After the whole set is replaced, each item is also added individually
                        // through ItemBatchProcessor, with false as the second argument.
                        ItemBatchProcessor.process(parseInfoList) { parseInfo ->
                            adapterResult.addParseInfo(parseInfo, false)
                        }
                    }
                }
            } catch (e: Throwable) {
                // Any error, such as a missing JSON key or a malformed array, ends the same way as
                // an empty result: cleared data and the fallback button.
                Logger2.e(e) { "handleHtml error" }
                val adapterResult = getAdapterResult(adapterParseHelper, pageUrl)
                if (adapterResult != null) {
                    adapterResult.replaceData(mutableSetOf())
                    adapterParseHelper.setParseBtnType("common", "nativeBtn", "fallback")
                }
            }
        }
    }

    /**
     * Returns the response body parsed as a JSON array. It returns null on a non-success status, a
     * network error, or a body that is not a JSON array. The shared client is called
     * synchronously, so this must run off the main thread.
     */
    fun fetchMediaDefinition(url: String): JSONArray? {
        // Relative media definition paths are resolved against the site root
        val quality = if (url.startsWith('/')) "https://www.redtube.com$url" else url
        val request = Request.Builder().url(quality).build()
        try {
            // use closes the response whether or not the body is read.
            client.newCall(request).execute().use { response ->
                Logger2.d { "request: $request, response: $response" }
                if (response.isSuccessful) {
                    // A null body throws here, and the catch below turns that into a null result.
                    val body = response.body!!.string()
                    Logger2.d { "body: $body" }
                    return JSONArray(body)
                }
            }
        } catch (e: Throwable) {
            // Any failure yields no media definition
        }
        return null
    }

    /**
     * Re-fetches the task's source page and looks for a fresh HLS stream that matches the old one.
     * It does nothing if fromUrl is null, the page cannot be fetched, or no mediaDefinition is
     * found, and hls entries are followed only when the task is flagged as M3U8.
     */
    override fun refreshExpiredUrl(task: NovaTask) {
        Logger2.d { "refreshExpiredUrl: $task" }
        val fromUrl = task.fromUrl
        if (fromUrl != null) {
            try {
                val html = fetchBody(fromUrl, null) ?: return
                val pattern = Pattern.compile("mediaDefinition[\"']?\\s*:\\s*(\\[\\{.+?\\s*\\}\\s*])")
                val matcher = pattern.matcher(html)
                if (!matcher.find()) return
                val mediaDefinitionStr = matcher.group(1)
                val mediaDefinitionArray = JSONArray(mediaDefinitionStr)
                var refreshed = false
                for (i in 0 until mediaDefinitionArray.length()) {
                    val jsonObject = mediaDefinitionArray.getJSONObject(i)
                    if (jsonObject.getString("format") == "hls" && task.isM3u8) {
                        val m3u8Url = jsonObject.getString("videoUrl")
                        val m3u8JsonArray = fetchMediaDefinition(m3u8Url) ?: continue
                        // The second-to-last path segment of the current source URL identifies the stream
                        val streamId = task.sourceUrl
                            .split("?")
                            .first()
                            .split("/")
                            .run { get(size - 2) }

                        for (j in 0 until m3u8JsonArray.length()) {
                            val mediaJsonObject = m3u8JsonArray.getJSONObject(j)
                            val mediaUrl = mediaJsonObject.getString("videoUrl")

                            if (mediaUrl.contains(".m3u8")) {
                                // Duration is passed as 0 because only URLs and keys are read from
                                // the result here.
                                val streams = parseStreams(
                                    duration = 0f,
                                    url = mediaUrl,
                                    ref = fromUrl
                                )

                                // The first stream whose sourceUrl contains the id wins, so a
                                // shorter id can match several streams.
                                val parseInfo = streams.find { stream ->
                                    stream.sourceUrl.contains(streamId)
                                }

                                if (parseInfo != null) {
                                    Logger2.d { "Found ParseInfo: $parseInfo" }
                                    // The task is updated in place and nothing is returned, so
                                    // callers read the outcome from these fields and the three
                                    // flags.
                                    task.sourceUrl = parseInfo.sourceUrl
                                    task.mediaUrlList = parseInfo.mediaUrlList
                                    task.encryptKey = parseInfo.payload
                                    task.encryptionIV = parseInfo.extractorName
                                    task.isUrlValid = true
                                    task.isUrlExpired = false
                                    task.isSourceUrlRefreshed = true
                                    val bundle = Bundle()
                                    bundle.putString("site", UrlClassifier.extractHost(fromUrl))
                                    EventAgent.logEventWithBundle(
                                        bundle,
                                        "web_download_refreshed_url_start"
                                    )
                                    refreshed = true
                                }
                            }
                            // Breaking after the first match stops later qualities from
                            // overwriting the chosen stream, and the outer check then returns.
                            if (refreshed) {
                                break
                            }
                        }
                    }
                    if (refreshed) {
                        return
                    }
                }
            } catch (e: Throwable) {
                // Errors are only logged, so the caller never sees an exception.
                Logger2.e(e) { "refreshExpiredUrl error" }
            }
        }
    }
}
