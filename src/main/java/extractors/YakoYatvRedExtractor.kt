/*
 * Extracts HLS video variants from pages on four hosts by reading the first iframe's src query
 * string. parseParams turns the decoded query into a poster, a derived playlist URL and a title.
 * parseHtml then builds a Referer root from the poster's host, asks M3u8Parser for media items
 * using that header, tags each item and delivers the list to the adapter's search data. Root pages
 * only set the button type. The work runs on a detached IO coroutine; errors are logged and
 * dropped.
 */
package extractors

import analytics.Analytics
import analytics.LogCategory
import android.text.Html
import app.downloader.parse.ParseInfo
import app.fetch.ItemBatchProcessor
import app.fetch.ItemCallback
import app.fetch.M3u8Parser
import app.util3.UrlClassifier
import R.MediaAnalytics
import java.net.URLDecoder
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2
import parseadapter.AdapterParseHelper

object YakoYatvRedExtractor : BaseExtractor() {
    /**
     * The host is compared as an exact string; subdomains of these hosts are not accepted.
     */
    override fun isSupportedUrl(url: String): Boolean {
        val host = UrlClassifier.extractHost(url)
        return host == "yako.red" ||
                host == "yatv.red" ||
                host == "yako.pro" ||
                host == "yatube.net"
    }

    // 从 iframe 的查询参数中取出封面、视频地址和标题
    private fun parseParams(queryParams: String): MutableMap<String, String?> {
        // "poster" and "video" are set only when an img= parameter appears, and "title" only when
        // title= appears. A repeated parameter overwrites the earlier value, and "video" may map
        // to null.
        val map = mutableMapOf<String, String?>()
        // The split happens after URL decoding, so an encoded "&" inside a value also splits the
        // string at that point.
        queryParams.split('&').forEach {
            if (it.startsWith("img=")) {
                val img = it.substring(4)
                map["poster"] = img
                var poster: String? = null
                // Example: an img under .../simg/abc.jpg captures "abc" and gives the video URL
                // .../page/abc.html.
                val pattern = "https://img.hellocdn[1-9].net/simg/(.*?).jpg"
                Pattern.compile(pattern).matcher(img).apply {
                    if (find()) {
                        poster = "https://yadongplay1.net/page/" + group(1) + ".html"
                    }
                }
                if (poster == null) {
                    // Fallback example: .../jimg/xyz.jpg gives .../jgpt/xyz, with no extension
                    // added.
                    val pattern = "https://img.hellocdn[1-9].net/jimg/(.*?).jpg"
                    Pattern.compile(pattern).matcher(img).apply {
                        if (find()) {
                            poster = "https://yadongplay1.net/jgpt/" + group(1)
                        }
                    }
                }
                // The key is stored even when both patterns fail, so the map holds "video" with a
                // null value.
                map["video"] = poster
            } else if (it.startsWith("title=")) {
                // This query title is stored, but parseHtml ignores it and takes the title from
                // parseTitle on the page body.
                map["title"] = it.substring(6)
            }
        }
        return map
    }

    override fun parseHtml(
        url: String,
        html: String,
        adapterParseHelper: AdapterParseHelper
    ) {
        // Only these exact root URLs count as home pages; any other URL on these hosts is parsed.
        when (url) {
            "https://yako.pro/",
            "https://yako.red/",
            "https://yatv.red/",
            "https://yatube.net/" -> {
                adapterParseHelper.setParseBtnType("adapter", "nativeBtn", "home")
                return
            }
            else -> {
            }
        }
        MainScope().launch(Dispatchers.IO) {
            try {
                // This matches only the first iframe whose src is in double quotes. With no match,
                // find returns null and the coroutine ends silently.
                val pattern = Regex("<iframe[^>]+src=\"([^\"]+)\"")
                pattern.find(html)?.apply {
                    val iframeSrc = groupValues.getOrNull(1) ?: return@launch
                    // fromHtml turns entities such as &amp; in the attribute back into characters
                    // before the text after the first '?' is taken. With no '?', substringAfter
                    // returns the whole string.
                    val htmlQueryString =
                        Html.fromHtml(iframeSrc, Html.FROM_HTML_MODE_LEGACY).toString()
                            .substringAfter('?')
                    val queryParams = URLDecoder.decode(htmlQueryString, "UTF-8")
                    val valueMap = parseParams(queryParams)
                    val poster = valueMap["poster"]
                    val video = valueMap["video"]
                    val title = parseTitle(htmlBody = html)
                    Logger2.log {
                        "title: $title, poster: $poster, video: $video"
                    }
                    // Both values are required: the poster supplies the Referer and the thumbnail,
                    // and the video value is the playlist URL.
                    if (video == null || video.isBlank() || poster == null || poster.isBlank()) {
                        return@launch
                    }
                    // The digits after "img.hellocdn" in the poster, for example 3, select a
                    // Referer root with the same number. If nothing matches, the root with number
                    // 1 is used.
                    var pattern = "https://img.hellocdn(\\d+).net/.*?"
                    val referer = Pattern.compile(pattern).matcher(poster).run {
                        val httpRoot = if (find()) {
                            "https://hellocdn" + group(1) + ".net/"
                        } else {
                            "https://hellocdn1.net/"
                        }
                        httpRoot
                    }
                    val headers =
                        mapOf<String, String?>("Referer" to referer)
                    val videoInfos = ArrayList<ParseInfo>()
                    // A null result from parseMediaItems leaves videoInfos empty, so nothing is
                    // delivered.
                    M3u8Parser(video, url, headers).parseMediaItems()?.let { mediaItems ->
                        mediaItems.forEach {
                            val quality = it.quality
                            // Example: the title "Clip" with quality "720p" gives "Clip_720p.mp4";
                            // a blank quality gives "Clip.mp4".
                            val fileName = if ((quality == null) || quality.isBlank()) {
                                "${title}.mp4"
                            } else {
                                "${title}_${quality}.mp4"
                            }
                            it.name = fileName
                            it.headerReferer = referer
                            it.dataSource = "link_parse==${UrlClassifier.extractHost(url)}"
                            // Negative sizes are clamped to 0.
                            if (it.totalSize < 0L) {
                                it.totalSize = 0L
                            }
                            it.specifiesDialog = "dialog_adapter"
                            // This is recorded once per media item, including items skipped just
                            // below.
                            Analytics.record("server===yako", url)
                            // Items with fileType 3 are renamed and tagged above but never added
                            // to the result.
                            if (it.fileType == 3) {
                                return@forEach
                            }
                            it.thumbnailUrl = poster
                            // Inserting at index 0 reverses the parser's order, so the last item
                            // parsed ends up first.
                            videoInfos.add(0, it)
                        }
                        Logger2.log { videoInfos }
                    }
                    if (videoInfos.isNotEmpty()) {
                        MediaAnalytics.logDetectSuccess(
                            LogCategory.ADAPTER,
                            url
                        )
                        getAdapterResult(
                            adapterParseHelper = adapterParseHelper,
                            url = url
                        )?.let { searchData ->
                            adapterParseHelper.adaptViaExtractors(url)
                            // toSet keeps the list order. The same items are then passed one by
                            // one to addParseInfo with false.
                            searchData.replaceData(videoInfos.toSet())
                            ItemBatchProcessor.process(
                                videoInfos,
                                object : ItemCallback {
                                    override fun onItem(item: ParseInfo) {
                                        searchData.addParseInfo(
                                            item,
                                            false
                                        )
                                    }
                                },
                            )
                        }
                    }
                }
            } catch (e: Throwable) {
                // Failures from regex, decoding or playlist parsing are logged here and the caller
                // gets no signal.
                Logger2.e(e) { "handleHtml error" }
            }
        }
    }
}
