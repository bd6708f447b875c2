/*
 * Builds one MP4 item from a supported page's loaded HTML without another request. The video URL
 * comes from a script that appends a source tag, the title and duration from the shared parse
 * helpers, and the poster from a posterImage entry. The work runs on an IO coroutine. The adapter
 * result is created with adaptViaExtractors only after a URL is found, and is then replaced with
 * the single item. A page with no match, or a page that fails to parse, leaves the adapter
 * untouched and shows no fallback button.
 */
package extractors

import analytics.LogCategory
import app.downloader.parse.ParseInfo
import app.util3.UrlClassifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2
import parseadapter.AdapterParseHelper
import R.MediaAnalytics
import java.util.regex.Pattern

object XxxVidsExtractor : BaseExtractor() {

    override fun parseHtml(url: String, html: String, parseHelper: AdapterParseHelper) {
        // 首页特殊处理
        if (url == "https://xxvidsx.com/") {
            // Exact string match, so only this homepage URL takes the shortcut.
            parseHelper.setParseBtnType("adapter", "nativeBtn", "home")
            return
        }

        MainScope().launch(Dispatchers.IO) {
            try {
                // 提取视频URL
                val urlPattern = Pattern.compile(
                    "\\(\"#bigVideo\"\\).append\\(\"<source src='(.*)'\\s*type='video/mp4'\\s*/>\"\\)"
                )
                val urlMatcher = urlPattern.matcher(html)
                // The greedy group runs to the last quote before type= on that line; no match
                // gives "".
                val videoUrl = if (urlMatcher.find()) urlMatcher.group(1) else ""

                Logger2.d { "xxvids handleHtml videoUrl: $videoUrl" }

                // Ends silently: no adapter result is created and the button state stays as it
                // was.
                if (videoUrl.isNullOrBlank()) return@launch

                // 提取标题
                val title = parseTitle(html)

                // 提取时长
                val duration = parseDuration(html)

                // 提取封面URL
                val posterPattern = Pattern.compile("posterImage\\s*:\\s*'(.*)',")
                val posterMatcher = posterPattern.matcher(html)
                // The greedy group extends to the last "'," on the same line.
                var posterUrl = if (posterMatcher.find()) posterMatcher.group(1) else null

                // 处理封面URL
                if (!posterUrl.isNullOrBlank() && !posterUrl.startsWith("http")) {
                    // A relative path such as "/img/p.jpg" gets the site origin prepended;
                    // absolute or missing posters are left as they are.
                    posterUrl = "https://xxvidsx.com$posterUrl"
                }

                Logger2.d { "xxvids handleHtml init, name: $title, duration: $duration, poster: $posterUrl" }

                // 构建MediaInfo对象
                val mediaInfo = ParseInfo(videoUrl).apply {
                    name = "$title.mp4"
                    thumbnailUrl = posterUrl
                    mediaUrlList = arrayListOf(videoUrl)
                    fromUrl = url
                    fileType = 1
                    this.duration = duration
                }

                // 记录分析成功
                MediaAnalytics.logDetectSuccess(LogCategory.ADAPTER, url)

                // 处理适配器和缓存
                parseHelper.adaptViaExtractors(url)
                getAdapterResult(parseHelper, url)?.let {
                    // Replaces any earlier data with this one item.
                    it.replaceData(setOf(mediaInfo))
                }

            } catch (e: Throwable) {
                // Failures are only logged: the adapter data is not cleared and no fallback button
                // is set.
                Logger2.e(e) { "handleHtml error" }
            }
        }
    }

    override fun isSupportedUrl(url: String): Boolean {
        return UrlClassifier.extractHost(url) == "xxvidsx.com"
    }
}
