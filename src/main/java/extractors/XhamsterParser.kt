/*
 * Site extractor built on BaseExtractor: it decides which URLs it handles, reacts to loaded pages
 * and refreshes expired download URLs. For a content page, parseHtml pulls the window.initials
 * JSON object out of the HTML with a regex, checks that it has a videoEntity, asks the helper to
 * adapt the URL, and hands the rest to ParseMediasJob on the IO dispatcher. refreshExpiredUrl
 * fetches the task's page again and reads the same JSON. It then looks for the source whose last
 * path segment equals that of the task's current URL and rewrites the task's URL fields on a
 * match. Both methods catch every throwable and only log it.
 */
package extractors

import android.os.Bundle
import app.fetch.M3u8Parser
import app.util3.EventAgent
import app.util3.UrlClassifier
import com.synerix.android.downloader.db.task.NovaTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import parseadapter.AdapterParseHelper
import java.util.regex.Pattern

object XhamsterParser : BaseExtractor() {

    /**
     * Home pages are matched by suffix or by exact string, trailing slash included, so an
     * exact-match address without its slash falls into the parse branch.
     */
    override fun parseHtml(
        url: String,
        html: String,
        adapterParseHelper: AdapterParseHelper
    ) {
        // home pages only switch the parse button; other pages are parsed
        if (url.endsWith("xhamster.com/") ||
            url == "https://xhday.com/" ||
            url == "https://xhwide5.com/" ||
            url.endsWith("xhamster42.desi/") ||
            url == "https://xhtech.life/" ||
            url == "https://es.xhamsterporno.mx/" ||
            url == "https://rioxh.site/" ||
            url.endsWith("xhamster.desi/")
        ) {
            // Home pages only get the native adapter button type, and no JSON is read.
            adapterParseHelper.setParseBtnType(
                parseType = "adapter",
                btnPosition = "nativeBtn",
                fromType = "home"
            )
        } else {
            if (html.isBlank()) {
                return
            }
            try {
                // The capture is non-greedy and ends at the first '}' followed by optional
                // whitespace and a semicolon. No DOTALL flag is set, so '.' does not cross line
                // breaks and the object must sit on one line.
                val pattern = Pattern.compile("window.initials\\s*=\\s*(\\{.+?\\})\\s*;")
                val matcher = pattern.matcher(html)
                if (!matcher.find()) {
                    return
                }
                val jsonStr = matcher.group(1)
                if (jsonStr.isNullOrBlank()) {
                    return
                }
                // A malformed object returns quietly, so adaptViaExtractors is reached only when a
                // videoEntity object exists.
                val json = try {
                    JSONObject(jsonStr)
                } catch (t: Throwable) {
                    null
                } ?: return
                val videoEntity = json.optJSONObject("videoEntity") ?: return

                // Runs on the calling thread before the job starts; the job later fills the
                // adapter cache for the same url.
                adapterParseHelper.adaptViaExtractors(url)
                // Each page gets a fresh MainScope with no reference kept; the job runs on
                // Dispatchers.IO, and parseHtml returns without waiting for it.
                MainScope().launch(Dispatchers.IO) {
                    ParseMediasJob(videoEntity, json, url, adapterParseHelper).run()
                }
            } catch (t: Throwable) {
                appLog { e(t) { "handleHtml error" } }
            }
        }
    }

    override fun isSupportedUrl(url: String): Boolean {
        val host = UrlClassifier.extractHost(url)
        // A substring match on the host, so any host containing one of these tokens passes, even
        // inside a longer name; a null host gives false.
        return host?.contains("xhamster") == true ||
            host?.contains("xhday") == true ||
            host?.contains("xhwide5") == true ||
            host?.contains("xhms") == true ||
            host?.contains("xhtech.life") == true ||
            host?.contains("rioxh.site") == true
    }

    override fun refreshExpiredUrl(task: NovaTask) {
        appLog { d { "refreshExpiredUrl: $task" } }
        // Without the page URL the task cannot be refreshed and is left unchanged.
        val xhamsUrl = task.fromUrl ?: return
        try {
            // A null body from fetchBody ends the refresh with the task untouched.
            val html = fetchBody(xhamsUrl, null) ?: return
            val pattern = Pattern.compile("window.initials\\s*=\\s*(\\{.+?\\})\\s*;")
            val matcher = pattern.matcher(html)
            if (!matcher.find()) {
                return
            }
            val jsonStr = matcher.group(1)
            if (jsonStr.isNullOrBlank()) {
                return
            }
            val json = JSONObject(jsonStr)

            val exactUrlKey = task.sourceUrl.split("?").first().split("/").last()
            var exactUrlVal: String? = null
            // Non-HLS tasks search the mp4 map first and then the standard array, stopping at the
            // first match.
            if (!task.isM3u8) {
                val mp4DataObj = json.optJSONObject("videoControlsBlock")
                    ?.optJSONObject("sources")
                    ?.optJSONObject("mp4")
                val keyIt = mp4DataObj?.keys()
                while (keyIt?.hasNext() == true) {
                    val key = keyIt.next()
                    val videoUrl = mp4DataObj?.getString(key)
                    if (videoUrl.isNullOrBlank()) {
                        continue
                    }
                    val lastKey = videoUrl.split("/").last()
                    if (lastKey == exactUrlKey) {
                        appLog { d { "refreshed url: $videoUrl" } }
                        task.sourceUrl = videoUrl
                        exactUrlVal = videoUrl
                        break
                    }
                }

                //standard data
                if (exactUrlVal == null) {
                    // Searched only when the mp4 map gave no match; unlike the page parse, .m3u8
                    // URLs are not filtered out here.
                    val standardDataObj: JSONObject? = json.optJSONObject("xplayerSettings")
                        ?.optJSONObject("sources")
                        ?.optJSONObject("standard")
                    val standardDataArray = standardDataObj?.run {
                        this.optJSONArray("h264") ?: this.optJSONArray("mp4")
                    }
                    standardDataArray?.let {
                        for (i in 0 until it.length()) {
                            val item = it.getJSONObject(i)
                            val qualityStr = item.getString("quality")
                            if (qualityStr == "auto") {
                                continue
                            }
                            val videoUrl = item.getString("url")
                            if (videoUrl.isNullOrBlank()) {
                                continue
                            }
                            val lastKey = videoUrl.split("/").last()
                            if (lastKey == exactUrlKey) {
                                appLog { d { "refreshed url: $videoUrl" } }
                                task.sourceUrl = videoUrl
                                exactUrlVal = videoUrl
                                break
                            }
                        }
                    }
                }
            } else {
                // HLS tasks expand the playlist again and take the first variant whose last
                // segment equals the key, copying its URL, media list and payload fields onto the
                // task.
                val m3u8DataObj = json.optJSONObject("xplayerSettings")
                    ?.optJSONObject("sources")
                    ?.optJSONObject("hls")
                    ?.optJSONObject("h264")
                val m3u8Url = m3u8DataObj?.optString("url") ?: ""
                if (m3u8Url.contains(".m3u8")) {
                    val parser = M3u8Parser(m3u8Url, xhamsUrl)
                    val segmentInfos = parser.parseMediaItems()
                    val item =
                        segmentInfos?.find { it.sourceUrl.split("/").last() == exactUrlKey }
                    item?.let {
                        appLog { d { "refreshed m3u8 item: $item" } }
                        task.sourceUrl = item.sourceUrl
                        task.mediaUrlList = item.mediaUrlList
                        task.encryptKey = item.payload
                        task.encryptionIV = item.extractorName
                    }
                }
            }

            // exactUrlVal is assigned only in the non-HLS branch, so the validity flags and the
            // event are written only when a direct URL matched.
            if (exactUrlVal != null) {
                task.isUrlValid = true
                task.isUrlExpired = false
                task.isSourceUrlRefreshed = true
                val bundle = Bundle()
                // The event bundle carries the host of the page URL, not of the media URL.
                bundle.putString("site", UrlClassifier.extractHost(xhamsUrl))
                EventAgent.logEventWithBundle(bundle, "web_download_refreshed_url_start")
            }
        } catch (t: Throwable) {
            appLog { e(t) { "refreshExpiredUrl error" } }
        }
    }
}
