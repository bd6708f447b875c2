/*
 * Finds a direct MP4 link in the first video element of pages on a fixed set of hosts and passes
 * it to the adapter cache. It also fetches a task's source page again to swap in a fresh link.
 * parseHtml returns at once for root and listing URLs after setting the native button type. For
 * other pages it does all parsing on an IO coroutine and adds at most one ParseInfo to the
 * AdapterCacheProxy from getAdapterResult, both directly and through ItemBatchProcessor.
 * refreshExpiredUrl repeats the same regex chain synchronously and edits the task in place. Both
 * catch every Throwable and log it at priority 6.
 */
package extractors

import R.MediaAnalytics
import android.os.Bundle
import app.downloader.parse.ParseInfo
import app.fetch.ItemBatchProcessor
import app.fetch.ItemCallback
import app.util3.EventAgent
import app.util3.UrlClassifier
import com.synerix.android.downloader.db.task.NovaTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2
import parseadapter.AdapterParseHelper
import analytics.LogCategory
import web.urlcache.UrlDataCache

internal object GeneralVideoTagExtractor : BaseExtractor() {
    override fun isSupportedUrl(url: String): Boolean {
        val host = UrlClassifier.extractHost(url)
        // Matching is by substring of the host, so a subdomain of a listed host also matches; a
        // URL whose host cannot be extracted returns false.
        return host != null && (host.contains("serviporno.com", false)
                || host.contains("capetinhas.blog", false)
                || host.contains("superporn.com", false)
                || host.contains("tokyvideo.com", false)
                || host.contains("xvideosporno.blog", false)
                || host.contains("filmesporno.xxx", false)
                || host.contains("kompoz2.com", false)
                || host.contains("arabysexy.mobi", false)
                || host.contains("kobiiys.com", false)
                || host.contains("3gpking.name", false)
                || host.contains("www.wapoz.info", false)
                || host.contains("www.porndotcom.org", false)
                || host.contains("xnxxar.net", false)
                || host.contains("ijavhd.com", false)
                || host.contains("sexmaharim.com", false)
                || host.contains("pussyboy.net", false)
                || host.contains("xnxxsexar.com", false)
                || host.contains("gekso.org", false)
                || host.contains("xorgasmo.com", false)
                )
    }

    override fun parseHtml(url: String, html: String, adapterParseHelper: AdapterParseHelper) {
        // Exact root URLs, plus the video-listing prefix of one host, only get the native button
        // type; no extraction runs for them, and a form not listed (with or without www) falls
        // through to extraction.
        if (url == "https://www.serviporno.com/"
            || url == "https://serviporno.com/"
            || url == "https://capetinhas.blog/"
            || url == "https://www.capetinhas.blog/"
            || url == "https://superporn.com/"
            || url == "https://www.superporn.com/"
            || url == "https://tokyvideo.com/"
            || url == "https://www.tokyvideo.com/"
            || url == "https://xvideosporno.blog.br/"
            || url == "https://xvideosporno.blog/"
            || url == "https://www.xvideosporno.blog.br/"
            || url == "https://www.xvideosporno.blog/"
            || url.startsWith("https://xvideosporno.blog/videos/", false)
            || url.startsWith("https://www.xvideosporno.blog/videos/", false)
            || url == "https://filmesporno.xxx/"
            || url == "https://www.filmesporno.xxx/"
            || url == "https://kompoz2.com/"
            || url == "https://www.kompoz2.com/"
            || url == "https://arabysexy.mobi/"
            || url == "https://www.arabysexy.mobi/"
            || url == "https://kobiiys.com/"
            || url == "https://www.kobiiys.com/"
            || url == "https://3gpking.name/"
            || url == "https://www.wapoz.info/"
            || url == "https://www.porndotcom.org/"
            || url == "https://xnxxar.net/"
            || url == "https://ijavhd.com/"
            || url == "https://sexmaharim.com/"
            || url == "https://www.pussyboy.net/"
            || url == "https://xnxxsexar.com/"
            || url == "https://www.gekso.org/"
            || url == "https://xorgasmo.com/"
        ) {
            adapterParseHelper.setParseBtnType("adapter", "nativeBtn", "home")
            return
        }

        // parseHtml returns before this job finishes, so results reach the cache asynchronously;
        // each call creates a new MainScope that is never cancelled here.
        MainScope().launch(Dispatchers.IO) {
            try {
                val infos = mutableListOf<ParseInfo>()
                val title = parseTitle(html)
                var thumbnail = parseThumbnail(html)
                if (thumbnail.startsWith("//")) {
                    thumbnail = "https:${thumbnail}"
                } else if (thumbnail.startsWith('/')) {
                    val host = UrlClassifier.extractHost(url)
                    thumbnail = "https://${host}${thumbnail}"
                }
                // The lazy match with [\s\S] spans line breaks but stops at the first closing tag,
                // so only the first video element on the page is used; a page without one ends the
                // job with nothing added.
                val videoTag = Regex("<video[\\s\\S]*?</video>")
                    .find(html)
                    ?.groupValues?.getOrNull(0)
                    ?.takeUnless { it.isBlank() }
                    ?: return@launch
                // Pages of capetinhas.blog keep a duration of 0
                val duration = when {
                    url.contains("capetinhas.blog", false) -> {
                        0f
                    }
                    else -> {
                        // parseDuration wins unless it gives 0f; then data-video-duration inside
                        // the video element is tried, e.g. "12.5" gives 12.5f, while a missing
                        // attribute (null) or a non-numeric value (toFloat throws, caught by
                        // runCatching) gives 0f.
                        parseDuration(html).takeIf { it != 0f } ?: runCatching {
                            val durationTag = Regex("data-video-duration=\"([^\"]+)\"")
                                .find(videoTag)
                                ?.groupValues?.getOrNull(1)
                            durationTag?.toFloat()
                        }.getOrElse {
                            0f
                        } ?: 0f
                    }
                }
                // Only the first source tag inside the video element is read, capturing its
                // attributes up to the next ">".
                val sourceTag = Regex("<source([^>]+)")
                    .find(videoTag)
                    ?.groupValues?.getOrNull(1)
                    ?.takeUnless { it.isBlank() }
                    ?: return@launch
                // Both attribute patterns need double quotes, so single-quoted or unquoted src and
                // type values are not found.
                val src = Regex("src=\"([^\"]+)\"")
                    .find(sourceTag)
                    ?.groupValues?.getOrNull(1)
                val type = Regex("type=\"([^\"]+)\"")
                    .find(sourceTag)
                    ?.groupValues?.getOrNull(1)
                Logger2.debug { "duration: $duration, title: $title, thumbnail: $thumbnail, src: $src" }

                // The type must be exactly "video/mp4"; a source with no type attribute, or any
                // other type, produces no result.
                if (!src.isNullOrBlank() && type == "video/mp4") {
                    val mediaUrl = when {
                        src.startsWith("//", false) -> "https:${src}"
                        src.startsWith("/", false) -> {
                            val host = UrlClassifier.extractHost(url)
                            "https://${host}${src}"
                        }
                        else -> src
                    }

                    ParseInfo(mediaUrl).apply {
                        name = "$title.mp4"
                        this.thumbnailUrl = thumbnail
                        mediaUrlList = arrayListOf(mediaUrl)
                        fromUrl = url
                        fileType = 1
                        this.duration = duration
                        // The referer is the full page URL, and only for the one host named in the
                        // host check; for every other host it stays null.
                        headerReferer = UrlClassifier.extractHost(url).takeIf { host ->
                            host != null && host.contains("capetinhas.blog", false)
                        }?.run { url }
                        extractorSource = "GeneralVideoTagExtractor"
                    }.let(infos::add)
                }

                // infos holds at most one item here, so this return covers every case where no MP4
                // source was accepted.
                if (infos.isEmpty()) {
                    return@launch
                }

                // Order matters: success is logged before the cache lookup, so a null cache still
                // counts as a detection. The cache gets the items as a set before
                // ItemBatchProcessor reports each one back through ResultCallback.
                MediaAnalytics.logDetectSuccess(LogCategory.ADAPTER, url)
                val dataCache = getAdapterResult(adapterParseHelper, url) ?: return@launch
                adapterParseHelper.adaptViaExtractors(url)
                val mediaMap = infos.toSet()
                dataCache.addInfos(mediaMap)
                ItemBatchProcessor.process(infos, ResultCallback(dataCache))
            } catch (e: Throwable) {
                if (Logger2.isLoggable(6)) {
                    // The message is built once, for the first tree that accepts errors
                    var message: String? = null
                    for (tree in Logger2.trees) {
                        if (message == null && tree.isLoggable(6)) {
                            message = "handleHtml error"
                        }
                        tree.log(6, message, e)
                    }
                }
            }
        }
    }

    /**
     * Runs synchronously on the caller's thread. The task keeps its old URL and flags unless a
     * video/mp4 source is found on a fresh fetch of task.fromUrl.
     */
    override fun refreshExpiredUrl(task: NovaTask) {
        Logger2.debug { "refreshExpiredUrl: ${task.sourceUrl}" }

        val fromUrl = task.fromUrl ?: return
        try {
            val pageSource = fetchBody(fromUrl, null) ?: return
            val videoTag = Regex("<video[\\s\\S]*?</video>").find(pageSource)?.groupValues?.getOrNull(0)
                ?.takeUnless { it.isBlank() }
                ?: return
            val sourceTag = Regex("<source([^>]+)").find(videoTag)?.groupValues?.getOrNull(1)
                ?.takeUnless { it.isBlank() }
                ?: return
            val src = Regex("src=\"([^\"]+)\"").find(sourceTag)?.groupValues?.getOrNull(1)
            val type = Regex("type=\"([^\"]+)\"").find(sourceTag)?.groupValues?.getOrNull(1)

            Logger2.debug { "src: $src" }

            if (!src.isNullOrBlank() && type == "video/mp4") {
                val mediaUrl = when {
                    src.startsWith("//", false) -> "https:${src}"
                    src.startsWith("/", false) -> "https://${UrlClassifier.extractHost(fromUrl)}${src}"
                    else -> src
                }

                // All four flags are set together, so the task is marked valid, not expired and
                // refreshed in one step, and the refresh event is sent with the page host as
                // "site".
                task.sourceUrl = mediaUrl
                task.isUrlValid = true
                task.isUrlExpired = false
                task.isSourceUrlRefreshed = true
                val bundle = Bundle()
                bundle.putString("site", UrlClassifier.extractHost(fromUrl))
                EventAgent.logEventWithBundle(bundle, "web_download_refreshed_url_start")
            }
        } catch (e: Throwable) {
            if (Logger2.isLoggable(6)) {
                var message: String? = null
                for (tree in Logger2.trees) {
                    if (message == null && tree.isLoggable(6)) {
                        message = "refreshExpiredUrl error"
                    }
                    tree.log(6, message, e)
                }
            }
        }
    }

    /**
     * Receives each item from ItemBatchProcessor and adds it to the same cache proxy, always with
     * false as the second argument.
     */
    private class ResultCallback(
        private val cache: UrlDataCache.AdapterCacheProxy
    ) : ItemCallback {
        override fun onItem(item: ParseInfo) {
            cache.addParseInfo(item, false)
        }
    }
}
