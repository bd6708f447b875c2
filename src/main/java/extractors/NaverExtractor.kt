/*
 * Recognises clip URLs by a numeric id, then on a background coroutine fetches signed play info,
 * reads the clip's videoId and play inKey, and asks a second endpoint for renditions. parseHtml
 * drives this flow and calls parseClip, which returns direct files from a videos list or, failing
 * that, HLS variants from the first HLS stream. A non-2xx reply, an empty rendition list or any
 * thrown error replaces the page's adapter cache with an empty set, so a failed attempt leaves no
 * stale items.
 */
package extractors

import analytics.Analytics
import analytics.LogCategory
import android.util.Base64
import app.billing.ListEvent
import app.downloader.parse.ParseInfo
import app.media.files.ExtractInfoSupplier
import app.util3.UrlClassifier
import app.fetch.ItemBatchProcessor
import app.fetch.ItemCallback
import app.fetch.M3u8Parser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import org.json.JSONObject
import parseadapter.AdapterParseHelper
import R.MediaAnalytics
import java.util.regex.Pattern
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object NaverExtractor : BaseExtractor() {

    /**
     * Matches http or https, an optional m. prefix, a tv or tvcast host and a v or embed path,
     * capturing the digits; for example .../v/12345 captures 12345 and returns true. Since \d+
     * needs at least one digit, a captured id is never blank, so the check only rejects null.
     */
    override fun isSupportedUrl(url: String): Boolean {
        val videoId = Pattern.compile("https?://(?:m\\.)?tv(?:cast)?\\.naver\\.com/(?:v|embed)/(\\d+)")
            .matcher(url)
            .let { if (it.find()) it.group(1) else null }
        return !videoId.isNullOrBlank()
    }

    override fun parseHtml(url: String, body: String, adapterParseHelper: AdapterParseHelper) {
        val videoId = Pattern.compile("https?://(?:m\\.)?tv(?:cast)?\\.naver\\.com/(?:v|embed)/(\\d+)")
            .matcher(url)
            .let { if (it.find()) it.group(1) else null }
        if (videoId.isNullOrBlank()) return
        // Runs synchronously before the coroutine; the background work later looks up the cache
        // again with the same url through getAdapterResult.
        adapterParseHelper.adaptViaExtractors(url)
        // A fresh MainScope launches on Dispatchers.IO because execute() below blocks the thread,
        // so this method returns before any network work finishes.
        MainScope().launch(Dispatchers.IO) {
            try {
                val apiUrl = "https://apis.naver.com/now_web2/now_web_api/v1/clips/$videoId/play-info"
                val timestamp = System.currentTimeMillis().toString()
                // Signature: HMAC-SHA1 over the first 255 chars of the URL plus the timestamp
                val stringToSign = apiUrl.take(255) + timestamp
                // The same timestamp string is sent as msgpad below, so the signed text and the
                // sent value match; take(255) leaves shorter URLs unchanged.
                val mac = Mac.getInstance("HmacSHA1")
                mac.init(
                    SecretKeySpec(
                        "HMAC_SECRET_KEY_PLACEHOLDER".toByteArray(),
                        "HmacSHA1"
                    )
                )
                // Base64.DEFAULT ends the output with a newline, which trim removes before the
                // value becomes the md parameter.
                val signature =
                    Base64.encodeToString(mac.doFinal(stringToSign.toByteArray()), Base64.DEFAULT).trim()
                // addQueryParameter percent-encodes the signature, so Base64 characters such as +,
                // / and = are sent escaped.
                val requestUrl = apiUrl.toHttpUrl().newBuilder()
                    .addQueryParameter("msgpad", timestamp)
                    .addQueryParameter("md", signature)
                    .build()
                val request =
                    Request.Builder().url(requestUrl).build()
                val response = client.newCall(request).execute()
                Logger2.log(MessageSupplier(1, request, response))
                if (!response.isSuccessful) {
                    response.close()
                    getAdapterResult(adapterParseHelper, url)?.replaceData(LinkedHashSet())
                    return@launch
                }
                // getJSONObject and getString throw on missing keys, so a reply without result,
                // clip.videoId or play.inKey ends in the catch block with an empty result.
                val json = JSONObject(response.body!!.string())
                val innerJson = json.getJSONObject("result")
                val actualId = innerJson.getJSONObject("clip").getString("videoId")
                val inKey = innerJson.getJSONObject("play").getString("inKey")
                // optString gives an empty string for a missing title, which the blank check
                // replaces with defaultTitle().
                var clipTitle = innerJson.getJSONObject("clip").optString("title")
                if (clipTitle.isNullOrBlank()) {
                    clipTitle = defaultTitle()
                }
                // parseClip makes a second blocking request on this same IO thread.
                val list = parseClip(clipTitle, actualId, inKey, url)
                if (list.isEmpty()) {
                    getAdapterResult(adapterParseHelper, url)?.replaceData(LinkedHashSet())
                    return@launch
                }
                MediaAnalytics.logDetectSuccess(LogCategory.ADAPTER, url)
                val cache = getAdapterResult(adapterParseHelper, url)
                // With no cache registered for the URL, the parsed items are dropped.
                if (cache == null) return@launch
                cache.replaceData(list.toSet())
                ItemBatchProcessor.process(list, object : ItemCallback {
                    override fun onItem(info: ParseInfo) {
                        cache.addParseInfo(info, false)
                    }
                })

            } catch (error: Throwable) {
                // Level 6 is Android's Log.ERROR; the message is set by the first tree that
                // accepts that level and then passed to it and every later tree, while earlier
                // trees receive null.
                if (Logger2.isLoggable(6)) {
                    var message: String? = null
                    for (tree in Logger2.trees) {
                        if (message == null && tree.isLoggable(6)) {
                            message = "handleHtml error"
                        }
                        tree.log(6, message, error)
                    }
                }
                getAdapterResult(adapterParseHelper, url)?.replaceData(LinkedHashSet())
            }
        }
    }

    /**
     * Every item is inserted at index 0, so the returned list is in the reverse of the order the
     * server or parser produced.
     */
    private fun parseClip(
        title: String,
        actualId: String,
        inKey: String,
        pageUrl: String
    ): ArrayList<ParseInfo> {
        val parseInfoList = ArrayList<ParseInfo>()
        val url = "http://play.rmcnmv.naver.com/vod/play/v2.0/$actualId".toHttpUrl()
            .newBuilder().addQueryParameter("key", inKey).build()
        val request = Request.Builder().url(url).build()
        val response = client.newCall(request).execute()
        Logger2.log(ExtractInfoSupplier(1, request, response))
        if (!response.isSuccessful) {
            response.close()
            return parseInfoList
        }
        // meta is required and throws if absent; cover and its source are optional, leaving
        // coverUrl null.
        val playJson = JSONObject(response.body!!.string().trim())
        var coverUrl: String? = null
        playJson.getJSONObject("meta").optJSONObject("cover")?.let {coverUrl = it.optString("source")}
        val videosJson = playJson.optJSONObject("videos")
        val videoList = videosJson?.optJSONArray("list")
        // A videos.list array takes precedence; the HLS branch runs only when it is missing.
        if (videoList != null) {
            val sizes = LinkedHashSet<Long>()
            var duplicate = false
            for (i in 0 until videoList.length()) {
                val item = videoList.getJSONObject(i)
                val videoUrl = item.getString("source")
                val duration = item.optDouble("duration")
                val size = item.optLong("size")
                // optLong reads a missing size as 0, so two entries without size, or any repeated
                // size, set duplicate.
                if (!sizes.add(size)) duplicate = true
                parseInfoList.add(0, ParseInfo(videoUrl).also {
                    it.mediaUrlList = arrayListOf(videoUrl)
                    it.duration = duration.toFloat()
                    it.totalSize = size
                    it.fileType = 1
                    it.thumbnailUrl = coverUrl
                    it.dataSource = "link_parse==" + UrlClassifier.extractHost(pageUrl)
                    // Quality, width, height and name are set only when encodingOption is present.
                    item.optJSONObject("encodingOption")?.let { option ->
                        val qualityName = option.optString("name")
                        it.quality = qualityName
                        it.width = option.optInt("width")
                        it.height = option.optInt("height")
                        it.name = "${title}_${qualityName}.mp4"
                    }
                })
            }
            // Reported sizes are unreliable when several renditions share one
            if (duplicate) parseInfoList.forEach { it.totalSize = 0L }
            Logger2.log(ListEvent(parseInfoList, 2))
            return parseInfoList
        }
        val streams = playJson.optJSONArray("streams")
        // Takes the source of the first entry whose type is HLS in any case; with no match the
        // result is an empty string, which the blank check turns into an early empty return.
        val m3u8Url = streams?.let {
            var url = ""
            for (i in 0 until it.length()) {
                val item = it.getJSONObject(i)
                if ("HLS".equals(item.getString("type"), ignoreCase = true)) {
                    url = item.getString("source")
                    break
                }
            }
            url
        }
        if (m3u8Url.isNullOrBlank()) return parseInfoList
        // A null result from parseMediaItems skips this block and returns the empty list.
        M3u8Parser(m3u8Url, pageUrl, null).parseMediaItems()?.let { items ->
            items.forEach { parseInfo ->
                parseInfo.name = "${title}_${parseInfo.quality}.mp4"
                parseInfo.dataSource = "link_parse==" + UrlClassifier.extractHost(pageUrl)
                // A negative size such as -1 is clamped to 0.
                if (parseInfo.totalSize < 0) parseInfo.totalSize = 0L
                parseInfo.specifiesDialog = "dialog_adapter"
                // Recorded once per parsed item, including items dropped by the fileType check.
                Analytics.record("server===naver", pageUrl)
                // Items with fileType 3 are left out; the rest get the cover image and go to the
                // front.
                if (parseInfo.fileType != 3) {
                    parseInfo.thumbnailUrl = coverUrl
                    parseInfoList.add(0, parseInfo)
                }
            }
            Logger2.log(M3u8SizeDetail(0, parseInfoList))
        }
        return parseInfoList
    }
}
