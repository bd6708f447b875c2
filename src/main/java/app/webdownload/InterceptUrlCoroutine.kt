/*
 * Handles one URL requested by a page. It first starts the adapter's own interception coroutine.
 * It then checks whether the URL is a media candidate for the sniffer's current page cache. The
 * URL is dropped if there is no cache, if it is a static resource, if the cache cannot parse, if
 * the page host is blocked, if a registered parser claims it, if it appears in headerFallback, or
 * if a blocked host appears in it. A survivor is normalized, dropped if the cache already has it,
 * and otherwise parsed on the IO dispatcher.
 */
package app.webdownload

import android.os.Bundle
import ad.provider.ReloadMessage
import app.billing.purchase.StartCallback
import app.cache.disk.ActionHandler
import app.common.RemoteConfigHelper
import app.download.view.TaskStatusAction
import logging.Logger2
import app.log.ParseFailedLog
import analytics.Analytics
import app.urlreport.ParserRegistry
import app.util3.UrlClassifier
import extractors.RefreshedXUrlLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.download.parse.MediaFoundLog
import video.download.parse.NetworkConfig
import video.download.parse.ParseMemoryVideoListContinuation
import web.urlcache.NativeBtnLog
import web.urlcache.ShowDataLog

class InterceptUrlCoroutine(val webView: BaseWebView, val url: String) {

    /**
     * run and let are inline, so each return below leaves intercept itself.
     */
    fun intercept() {
        // inside run, WebView.getUrl() would otherwise shadow the intercepted url
        val url = this.url
        webView.run {
            // Launched before any filter, so the adapter sees every URL, even those the sniffer
            // drops.
            urlInterceptor.scope.launch(block = parseadapter.InterceptUrlCoroutine(urlInterceptor, url))

            val core = urlSniffer.core
            Logger2.AppLogger.log(RefreshedXUrlLog(url, 2))
            val cache = core.cache

            // Without a current page cache, nothing past the adapter launch happens.
            cache?.let {
                Logger2.AppLogger.log(NativeBtnLog(it, 1))
                if (UrlClassifier.isStaticResource(url)) {
                    return
                } else if (!cache.canParse()) {
                    return
                } else if (RemoteConfigHelper.isBlockedHost(UrlClassifier.extractHost(cache.url))) {
                    return
                } else if (ParserRegistry.parsers.none { it.canHandleTask(cache, url) }) {
                    url.let {
                        synchronized(cache.commonCache) {
                            Logger2.AppLogger.log(TaskStatusAction(1, cache, url))
                        }

                        Logger2.AppLogger.log(ReloadMessage(1, url, cache))
                        val networkConfig = NetworkConfig
                        val scope = core.scope

                        var inputUrl: String?  = url
                        val workScope =  scope
                        val startCallback =  StartCallback(cache, 2)
                        val updateLiveDataAction =  ShowDataLog(cache, 1)
                        val errorConsumer = ActionHandler(cache, 1)

                        // Needs an exact match of the full URL.
                        if (networkConfig.headerFallback.value.contains(url)) {
                            return
                        }

                        val urlNoParams = url.split("?").first()
                        if (networkConfig.blockedHosts.any { urlNoParams.contains(it) } ) {
                            return
                        }

                        val siteUrl = cache.url
                        val site = UrlClassifier.extractHost(siteUrl)
                        if (site != null) {
                            // The site is added before the event is logged, so each site is
                            // reported at most once while it stays in the set.
                            val reportedSites = Analytics.reportedGoogleVideoSites
                            if (!reportedSites.contains(site) && UrlClassifier.isMediaMimeUrl(url)) {
                                reportedSites.add(site)
                                val bundle = Bundle()
                                bundle.putString("site", site)
                                Analytics.logEvent(bundle, "website_google_video_from")
                            }
                        }

                        // inputUrl still equals url here, so the assertion cannot fail.
                        var originUrl: String = inputUrl!!
                        if (originUrl.contains(".ts")) {
                            synchronized(cache.commonCache) {
                                if (cache.commonCache.dataSet.isNotEmpty()) {
                                    // the tasks are only walked under the lock, nothing is read from them
                                    val iterator = cache.commonCache.dataSet.iterator()
                                    while (iterator.hasNext()) {
                                        iterator.next()
                                    }
                                }
                            }
                        }

                        // Everything from "&range=" on is cut, including later parameters:
                        // "…?id=1&range=0-99&x=2" becomes "…?id=1&requiressl=yes".
                        val index = originUrl.indexOf("&range=")
                        if (index != -1) {
                            originUrl = originUrl.substring(0, index)
                            if (!originUrl.contains("requiressl=yes")) {
                                originUrl += "&requiressl=yes"
                            }
                            inputUrl = originUrl
                        }

                        if (networkConfig.urlPattern.matcher(inputUrl).find()) {
                            originUrl = inputUrl!!
                            val split: List<String> = originUrl.split("/")
                            val size = split.size
                            val sb = StringBuilder()

                            split.forEachIndexed { index, item ->
                                if (index < size - 1) sb.append(item)
                                if (index < size - 2) sb.append("/")
                            }

                            originUrl = sb.toString()
                            inputUrl = originUrl
                        }

                        // A URL the cache already holds is treated as a duplicate and logged as
                        // failure 6.
                        if (cache.containsUrl(inputUrl)) {
                            inputUrl = null
                        }

                        if (inputUrl == null) {
                            Logger2.AppLogger.log(ParseFailedLog(6))
                            return
                        }

                        Logger2.AppLogger.log(MediaFoundLog(url, inputUrl))

                        // The parse runs in the sniffer core's scope and gets the original URL,
                        // the page URL and the normalized URL, along with the three callbacks made
                        // above.
                        workScope.launch(
                            Dispatchers.IO,
                            block = { ParseMemoryVideoListContinuation(cache, url, siteUrl, inputUrl, workScope, updateLiveDataAction, startCallback, errorConsumer).run() }
                        )
                    }
                }
            }
        }
    }
}
