/*
 * Finds downloadable videos on one site's pages for the adapter. parseHtml gives the home page a
 * home button; otherwise it parses the given HTML on an IO coroutine with no further network
 * requests. Each download link whose anchor holds a span becomes one ParseInfo, labelled with a
 * quality word from that span and sharing the page's poster, title and duration. The list then
 * fills the adapter cache and goes through the batch processor.
 */
package extractors

import app.downloader.parse.ParseInfo
import app.fetch.ItemBatchProcessor
import app.fetch.ItemCallback
import app.util3.UrlClassifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.jsoup.Jsoup
import R.MediaAnalytics
import analytics.LogCategory
import web.urlcache.UrlDataCache
import parseadapter.AdapterParseHelper
import java.util.regex.Pattern

object PornDigExtractor : BaseExtractor() {

    override fun isSupportedUrl(url: String): Boolean {
        return UrlClassifier.extractHost(url)?.contains("porndig.com") == true
    }

    override fun parseHtml(
        url: String,
        html: String,
        adapterParseHelper: AdapterParseHelper,
    ) {
        if (url == "https://porndig.com/" || url == "https://www.porndig.com/") {
            adapterParseHelper.setParseBtnType("adapter", "nativeBtn", "home")
            return
        }
        // Apart from the home check no URL pattern filters pages, so a page with no matching
        // download links ends with nothing published.
        MainScope().launch(Dispatchers.IO) {
            handleHtml(html, url, adapterParseHelper)
        }
    }

    private class PornDigResultCallback(val cache: UrlDataCache.AdapterCacheProxy) :
        ItemCallback {
        override fun onItem(parseInfo: ParseInfo) {
            cache.addParseInfo(parseInfo, false)
        }
    }

    private suspend fun handleHtml(
        html: String,
        url: String,
        adapterParseHelper: AdapterParseHelper,
    ) {
        try {
            val itemList = mutableListOf<ParseInfo>()
            val document = Jsoup.parse(html)
            var posterUrl = ""
            // A [class=...] selector compares the whole attribute value, so an element with extra
            // classes is not matched; the poster then stays empty.
            val posterElement = document.selectFirst("img[class=video_poster]")
            if (posterElement != null) {
                posterUrl = posterElement.attr("src")
                logd { posterUrl }
            }
            // Likewise the anchor's class attribute must equal this two-class string exactly, in
            // this order.
            val links = document.select("a[class=post_download_link clearfix]")
            val durationSecond = parseVideoDuration(html)
            val title = parseTitle(html)
            for (link in links) {
                val href = link.attr("href")
                val spans = link.getElementsByTag("span")
                val firstSpan = spans.firstOrNull()
                // Links without any span are skipped.
                if (firstSpan != null) {
                    // For "Quality:&nbsp;Full HD" this gives "Full HD", then "HD" below; without
                    // the marker the whole span HTML is kept.
                    val text = firstSpan.html().substringAfter(":&nbsp;").trim()
                    // Keep only the last word when the label has several
                    val trim = text.split(" ").takeIf { it.size > 1 }?.last() ?: text
                    itemList.add(
                        ParseInfo(href).apply {
                            // The quality word is part of the file name, so links keep distinct
                            // names unless two labels end in the same word.
                            name = "${title}_${trim}.mp4"
                            thumbnailUrl = posterUrl
                            mediaUrlList = arrayListOf(href)
                            quality = trim
                            fromUrl = url
                            duration = durationSecond
                            fileType = 1
                        }
                    )
                }
            }
            if (itemList.isEmpty()) return
            // parse success
            MediaAnalytics.logDetectSuccess(LogCategory.ADAPTER, url)
            val cache = getAdapterResult(adapterParseHelper, url) ?: return
            adapterParseHelper.adaptViaExtractors(url)
            cache.replaceData(itemList.toMutableList())
            val callback = PornDigResultCallback(cache)
            ItemBatchProcessor.process(itemList, callback)
        } catch (t: Throwable) {
            loge(t) { "handleHtml error" }
        }
    }

    private fun parseVideoDuration(html: String): Float {
        // Reads the first "video_duration":"<digits>" pair in the raw page text; for example
        // "video_duration":"615" gives 615.0, and when the pair is absent the result is 0.
        val matcher = Pattern.compile("\"video_duration\":\"(\\d+)\"").matcher(html)
        return try {
            if (matcher.find()) {
                matcher.group(1)?.toFloat() ?: 0f
            } else {
                0f
            }
        } catch (t: Throwable) {
            loge(t) { "extractVideoDuration error" }
            0f
        }
    }
}
