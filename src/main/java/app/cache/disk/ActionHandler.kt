/*
 * A single function object whose work is chosen by `type`, with `owner` cast to the class that
 * branch expects, so a mismatched owner and type throws ClassCastException. Type 0 marks a
 * DispatchCallback as having dropped writes. Type 1 adds a parsed entry to a UrlDataCache's shared
 * collector and may publish an update. Any other type refreshes the banner and share icon on a
 * WebFragment. Every branch returns Unit.
 */
package app.cache.disk

import android.view.View
import app.databinding.HomeBinding
import app.downloader.parse.ParseInfo
import logging.Logger2
import web.urlcache.UrlDataCache
import free.video.downloader.converter.music.web.ui.WebFragment
import free.video.downloader.converter.music.web.webview.WebViewGroup

class ActionHandler(
    @JvmField val owner: Any?,
    @JvmField val type: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> {
                (owner as DispatchCallback).hasDroppedWrites = true
                return Unit
            }
            1 -> {
                val urlDataCache = owner as UrlDataCache
                val data = p1 as ParseInfo
                val collector = urlDataCache.commonCache
                Logger2.d { "DataChanged($urlDataCache, $data)" }
                // Skip entries already collected with the same size and url
                synchronized(collector) {
                    // Entries of 100 bytes or less are always added, even when repeated. Larger
                    // ones are skipped if an entry with the same size and source url is already
                    // collected.
                    if (data.totalSize > 100L) {
                        if (collector.dataSet.any { it.totalSize == data.totalSize && it.sourceUrl == data.sourceUrl }) {
                            Logger2.i { "Duplicate entry skipped($urlDataCache, $data)" }
                        } else {
                            collector.dataSet.add(data)
                        }
                    } else {
                        collector.dataSet.add(data)
                    }
                }
                // The new entry stays in the set either way, but `latest` and the update callback
                // change only when the collector is not pending and the cache is running.
                if (!collector.isPending() && urlDataCache.isRunning()) {
                    collector.latest = data
                    urlDataCache.onUpdate.invoke(urlDataCache)
                }
                return Unit
            }
            else -> {
                val webFragment = owner as WebFragment
                // While home is showing, the banner is hidden directly. The share icon shows only
                // in private browsing mode and away from home.
                val bannerHidden = webFragment.viewModel.isHomeShowing.value == true
                if (bannerHidden) {
                    (webFragment.binding as? HomeBinding)?.adBanner?.visibility = View.GONE
                } else {
                    webFragment.updateBannerVisibility()
                }
                val shareEnabled = WebViewGroup.privateBrowserMode.value == true
                (webFragment.binding as? HomeBinding)?.iconShare?.visibility =
                    if (shareEnabled && !bannerHidden) View.VISIBLE else View.GONE
                return Unit
            }
        }
    }
}
