/*
 * Builds a value on demand from a stored object and a type code. invoke casts the object to the
 * type expected for that code. Codes 0, 1, 4 and 5 give log strings, 2 gives the browser's
 * WebViewModel, 3 gives a pixel size, and any other code describes a merge result. An object of
 * the wrong type throws ClassCastException.
 */
package app.webdownload

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.synerix.android.downloader.NovaDownloader
import free.video.downloader.converter.music.data.LabelData
import free.video.downloader.converter.music.view.activity.ImgPreviewActivity
import free.video.downloader.converter.music.view.view.HomepageView2
import app.media2.MergeMediaResult
import app.sites.ui.RecentSiteAdapter
import viewmodel.WebViewModel
import web.urlcache.UrlDataCache

internal class ViewSupplier(private val value: Any, private val type: Int) : () -> Any {
    override operator fun invoke(): Any {
        return when (type) {
            0 -> {
                val data = value as LabelData
                "WebParentTag:: initLabelWebView: 创建webView labelBean: $data "
            }
            1 -> {
                val it = value as ImgPreviewActivity
                "ImgPreviewTT:: onNewIntent: imgUrl: ${it.path}"
            }
            2 -> {
                val context = (value as RecentSiteAdapter).context
                // The adapter's context must be a ViewModelStoreOwner or the cast fails. The
                // provider returns the browser's WebViewModel for that owner (the one WebFragment collects from).
                ViewModelProvider(context as ViewModelStoreOwner)[WebViewModel::class.java]
            }
            3 -> {
                val view = value as HomepageView2
                val context2 = view.context
                (20.toFloat() * context2.resources.displayMetrics.density + 0.5f).toInt()
            }
            4 -> {
                // The message is tagged with the cache's own cacheTag.
                val cache = value as UrlDataCache
                "${cache.cacheTag}:: setRunning: isRunning: false"
            }
            5 -> {
                val dataList = value as List<*>
                "WebParentTag:: initLabelView: dataList: $dataList"
            }
            else -> {
                // Any code other than 0 to 5 expects a MergeMediaResult.
                val result = value as MergeMediaResult
                NovaDownloader.describeMergeResult(result)
            }
        }
    }
}
