/*
 * Finds video download links on pages from a few hosts. It locates an embedded player iframe,
 * fetches that player page and reads the JSON object the page pushes into its argument list.
 * parseHtml runs this chain on an IO coroutine for a loaded page. It turns progressive mp4
 * variants, or failing those the DASH manifest's variants, into ParseInfo entries for the adapter
 * result. refreshExpiredUrl repeats the same chain for a saved task and rewrites the task's media
 * url in place once it finds a matching variant. Both paths call findEmbedSrc and then
 * fetchPlayerArgs.
 */
package extractors

import analytics.Analytics
import analytics.LogCategory
import android.os.Bundle
import app.downloader.parse.ParseInfo
import app.fetch.ItemBatchProcessor
import app.fetch.MediaSourceResolver
import app.util3.EventAgent
import com.synerix.android.downloader.db.task.NovaTask
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.Request
import org.json.JSONObject
import parseadapter.AdapterParseHelper
import util.extractHost
import logging.Logger2
import R.MediaAnalytics

/**
 * tukif.com
 * tukif.porn
 */
object EmbedDashExtractor: BaseExtractor() {

    private fun findEmbedSrc(refererUrl: String, html: String): String? {
        val tag = refererUrl.extractHost()?.removePrefix("www.")
        if (tag != null) {
            // Only double-quoted src attributes are matched, so single-quoted or unquoted iframes
            // are skipped.
            val regex = "<iframe[^>]+src=\"([^\"]+)\"".toRegex()
            for (match in regex.findAll(html)) {
                val src = match.groupValues.getOrNull(1)
                if (src != null) {
                    if (src.contains(tag)) {
                        return src
                    }
                    // For pages on this one host, an iframe on its alternate domain is accepted
                    // even though it does not contain the tag.
                    if (tag == "tukif.com" && src.contains("tukif.porn")) {
                        return src
                    }
                }
            }
        }
        return null
    }

    override fun parseHtml(
        sourceUrl: String, html: String, apHelper: AdapterParseHelper
    ) {
        // The two listed home pages have no video, so only the native button type is set and no
        // parsing starts.
        if (sourceUrl == "https://tukif.com/" ||
            sourceUrl == "https://www.mrvideospornogratis.xxx/") {
            apHelper.setParseBtnType("adapter", "nativeBtn", "home")
            return
        }
        val host = sourceUrl.extractHost()
        // fetchPlayerArgs and the resolver make blocking network calls, so the work runs on
        // Dispatchers.IO and parseHtml returns before any result is ready.
        MainScope().launch(Dispatchers.IO) {
            val piList = ArrayList<ParseInfo>()
            try {
                // The do/while(false) block lets each missing step break straight to the result
                // check with piList still empty.
                do {
                    val embedSrc = findEmbedSrc(sourceUrl, html)
                    if (embedSrc.isNullOrBlank()) {
                        break
                    }
                    val playerArgs = fetchPlayerArgs(sourceUrl, embedSrc) ?: break
                    val videoTitle = parseTitle(html)
                    // getJSONObject and getString throw when plugins or poster is absent. The
                    // catch below then only logs, and nothing is reported.
                    val poster = playerArgs.getJSONObject("plugins").getString("poster")
                    Logger2.appLogger.log { "title:$videoTitle poster:$poster" }
                    parseMediaItems(sourceUrl, host, videoTitle, poster, playerArgs, piList)
                } while (false)
                if (piList.isNotEmpty()) {
                    MediaAnalytics.logDetectSuccess(LogCategory.ADAPTER, sourceUrl)
                    // If there is no adapter result for this url, the coroutine ends without
                    // adapting or adding items.
                    val result = getAdapterResult(apHelper, sourceUrl) ?: return@launch
                    apHelper.adaptViaExtractors(sourceUrl)
                    // The list goes to replaceData as a set first. Then each entry is also passed
                    // to addParseInfo through ItemBatchProcessor.
                    val snapshotList = piList.toSet()
                    result.replaceData(snapshotList)
                    ItemBatchProcessor.process(piList) { parseInfo ->
                        result.addParseInfo(parseInfo, false)
                    }
                }
            } catch (t: Throwable) {
                // Network errors, JSON exceptions and any other throwable from the steps above are
                // only logged.
                Logger2.appLogger.log {
                    "handleHtml error${Logger2.TYPE_EXCEPTION}" to t
                }
            }
        }
    }

    override fun isSupportedUrl(url: String): Boolean {
        val host = url.extractHost()?.removePrefix("www.").orEmpty()
        return host == "tukif.com" ||
                host == "tukif.porn" ||
                host == "mrvideospornogratis.xxx"
    }

    /**
     * Matches DASH tasks by resolving the manifest again and picking the variant with the same
     * fileType and quality. Matches progressive tasks by the file name in their current url. It
     * returns after the first match. Without a match the task is left unchanged.
     */
    override fun refreshExpiredUrl(task: NovaTask) {
        Logger2.appLogger.log { "refreshExpiredUrl:$task" }
        // A task without fromUrl has no page to re-fetch, so nothing is refreshed.
        val sourceUrl = task.fromUrl ?: return
        try {
            val html = fetchBody(sourceUrl, null) ?: return
            val embedSrc = findEmbedSrc(sourceUrl, html)
            if (embedSrc.isNullOrBlank()) {
                return
            }
            val playerArgs = fetchPlayerArgs(sourceUrl, embedSrc) ?: return
            val jsArray = playerArgs.getJSONArray("src")
            for (i in 0 until jsArray.length()) {
                val item = jsArray.getJSONObject(i)
                val url = item.optString("url")
                // Unlike parseMediaItems, this uses getString, so an entry without type or codec
                // throws and ends the whole loop through the catch.
                val type = item.getString("type")
                val codec = item.getString("codec")
                // A DASH entry is only used when the task itself is DASH, so a progressive task
                // never takes a manifest url.
                if (!url.isNullOrBlank() && type == "application/dash+xml" && codec == "h264" && task.isDash) {
                    val mediaItemList = MediaSourceResolver(url, sourceUrl).resolve()
                    val sameItem = mediaItemList?.firstOrNull {
                        it.fileType == task.fileType && it.quality == task.quality
                    }
                    if (sameItem != null) {
                        Logger2.appLogger.log { "found same media item:${sameItem.sourceUrl}" }
                        task.sourceUrl = sameItem.sourceUrl
                        task.mediaUrlList = sameItem.mediaUrlList
                        task.isUrlValid = true
                        task.isUrlExpired = false
                        task.isSourceUrlRefreshed = true
                        EventAgent.logEventWithFirstFlag("web_download_refreshed_url_start", Bundle().apply {
                            putString("site", sourceUrl.extractHost())
                        })
                        return
                    }
                } else if (codec == "h264" && type == "multi-progressive" && !task.isDash && !task.isM3u8) {
                    val srcSet = item.optJSONArray("srcSet")
                    if (srcSet != null) {
                        // Match the new srcSet entry by the file name of the task's current media url
                        val fileName = task.sourceUrl.substringBefore("?")
                            .split("/")
                            .last()
                        for (j in 0 until srcSet.length()) {
                            val urlString = srcSet.getJSONObject(j).optString("url")
                            if (urlString.contains(fileName)) {
                                Logger2.appLogger.log { "found same srcSet url:$urlString" }
                                task.sourceUrl = urlString
                                task.isUrlValid = true
                                task.isUrlExpired = false
                                task.isSourceUrlRefreshed = true
                                EventAgent.logEventWithFirstFlag("web_download_refreshed_url_start", Bundle().apply {
                                    putString("site", sourceUrl.extractHost())
                                })
                                return
                            }
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            Logger2.appLogger.log {
                "refreshExpiredUrl error${Logger2.TYPE_EXCEPTION}" to t
            }
        }
    }

    /**
     * Requests the embed page with the source page's cookies and Referer header. Returns null on a
     * non-2xx status, a blank body, or a page without the push call. Otherwise it parses the
     * pushed object literal as JSON.
     */
    private fun fetchPlayerArgs(sourceUrl: String, embedSrc: String): JSONObject? {
        Logger2.appLogger.log { "embed_src $embedSrc" }
        val httpRequest = Request.Builder()
            .url(embedSrc)
            .header("Cookie", getCookies(sourceUrl))
            .header("Referer", sourceUrl)
            .build()
        // execute is synchronous and blocks the calling thread. parseHtml calls this from its IO
        // coroutine, while refreshExpiredUrl calls it on whatever thread it runs on.
        val response = client.newCall(httpRequest).execute()
        if (!response.isSuccessful) {
            response.close()
            return null
        }
        val html = response.body!!.string()
        if (html.isBlank()) {
            return null
        }
        // The lazy group ends at the first "})" followed by optional spaces and ";". Because "."
        // does not match newlines here, the object must sit on one line.
        val pattern = Pattern.compile("window.player_args.push\\s*\\((\\{.+?\\})\\)\\s*;")
        val matcher = pattern.matcher(html)
        val args = if (matcher.find()) matcher.group(1) else null
        if (args.isNullOrBlank()) {
            return null
        }
        val playerArgs = JSONObject(args)
        return playerArgs
    }

    /**
     * Prefers the first h264 multi-progressive entry and adds one mp4 item per usable srcSet
     * variant. Only when piList is still empty afterwards does it fall back to resolving the h264
     * DASH manifest.
     */
    private fun parseMediaItems(
        sourceUrl: String,
        host: String?,
        videoTitle: String,
        poster: String,
        playerArgs: JSONObject,
        piList: MutableList<ParseInfo>
    ) {
        val jsArray = playerArgs.getJSONArray("src")
        var item: JSONObject? = null
        for (i in 0 until jsArray.length()) {
            val jsonObject = jsArray.getJSONObject(i)
            val type = jsonObject.optString("type")
            val codec = jsonObject.optString("codec")
            if (codec == "h264" && type == "multi-progressive") {
                item = jsonObject
                break
            }
        }
        if (item != null) {
            val srcSet = item.optJSONArray("srcSet")
            if (srcSet != null) {
                for (i in 0 until srcSet.length()) {
                    val srcItem = srcSet.getJSONObject(i)
                    val url = srcItem.optString("url")
                    // optString returns an empty string for a missing key, so a blank url falls
                    // back to the src key.
                    val src = if (url.isNullOrBlank()) {
                        srcItem.optString("src")
                    } else {
                        url
                    }
                    if (src.isNullOrBlank()) {
                        continue
                    }
                    // getString throws when type is missing, which aborts the whole parse up to
                    // the caller's catch.
                    val type = srcItem.getString("type")
                    if (!type.contains("video/mp4")) {
                        continue
                    }
                    val label = srcItem.getString("label")
                    val p = ParseInfo(src)
                    // Example: title Clip and label 720p give the name Clip_720p.mp4 and quality
                    // 720p, with fileType 1 and the url as its only media url.
                    p.name = "${videoTitle}_${label}.mp4"
                    p.quality = label
                    p.thumbnailUrl = poster
                    p.mediaUrlList = arrayListOf(src)
                    p.fromUrl = sourceUrl
                    p.fileType = 1
                    p.extractorSource = "EmbedDashExtractor"
                    piList.add(p)
                }
                Logger2.appLogger.log { "parsed srcSet items:${piList.size}" }
            }
        }
        // Fall back to the DASH manifest when no progressive mp4 was found
        if (piList.isEmpty()) {
            var dashItem: JSONObject? = null
            for (i in 0 until jsArray.length()) {
                val item = jsArray.getJSONObject(i)
                val type = item.optString("type")
                val codec = item.optString("codec")
                // Checked only when no progressive mp4 was added, so DASH items never mix with
                // srcSet items.
                if (type == "application/dash+xml" && codec == "h264") {
                    dashItem = item
                    break
                }
            }
            if (dashItem != null) {
                val dashUrl = dashItem.getString("url")
                val mediaItemList = MediaSourceResolver(dashUrl, sourceUrl).resolve()
                if (mediaItemList != null) {
                    // Each variant gets a title-based name, with the quality appended when it is
                    // not blank. Example: quality 480p gives Clip_480p.mp4, and a blank quality
                    // gives Clip.mp4. Kept variants are inserted at index 0, so piList ends up in
                    // the reverse of the resolver's order.
                    mediaItemList.forEach { p ->
                        p.name = if (p.quality.isNullOrBlank()) {
                            "${videoTitle}.mp4"
                        } else {
                            "${videoTitle}_${p.quality}.mp4"
                        }
                        p.dataSource = "link_parse==${host}"
                        p.specifiesDialog = "dialog_adapter"
                        p.extractorSource = "EmbedDashExtractor"
                        // Recorded once per resolved variant, including the fileType 3 variants
                        // that are dropped just below.
                        Analytics.record("server===${host}", sourceUrl)
                        if (p.fileType != 3) {
                            p.thumbnailUrl = poster
                            piList.add(0, p)
                        }
                    }
                    Logger2.appLogger.log { "parsed dash items:${piList.size}" }
                }
            }
        }
    }
}
