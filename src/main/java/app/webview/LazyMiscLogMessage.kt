/*
 * A single lambda class that builds a value only when invoked, choosing by kind how to cast value
 * and what to return. Kinds 0, 2, 4, 5, 7, 9 and the default build log strings. Kinds 1, 3, 6 and
 * 8 build objects: a receipt checker, a lifecycle observer, an adapter and a composite ad
 * listener. Passing a value of the wrong type for its kind fails with ClassCastException at invoke
 * time.
 */
package app.webview

import billing.core.BillingDataSource
import android.webkit.RenderProcessGoneDetail
import com.synerix.android.purchase2.data.entity.product.SkuDetailsWrapper
import com.synerix.android.purchase2.data.repo.ServerReceiptChecker
import androidx.lifecycle.LifecycleEventObserver
import free.video.downloader.converter.music.ad.CardBannerAdContainerV2
import free.video.downloader.converter.music.downloading.DownloadingActivity
import free.video.downloader.converter.music.view.activity.BaseDownloaderActivity
import app.download.ui.DownloadingAdapter
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref
import ads.analytics.AdEventTracker
import ad.listener.AdEventListener
import ad.listener.CompositeAdListener
import ad.listener.ListenerDispatcher
import app.adplatform.AdPlatformBase
import app.ads.size.ServiceHolder

class LazyMiscLogMessage(private val value: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Null is accepted only by kinds 0, 2 and 9, whose casts are to nullable types; for
        // example, kind 0 with null yields "WebParentTag::WebView:: onRenderProcessGone: null".
        return when (kind) {
            0 -> "WebParentTag::WebView:: onRenderProcessGone: " + (value as RenderProcessGoneDetail?)?.didCrash()
            1 -> (value as BillingDataSource).let {
                ServerReceiptChecker(it.tokenBuilder.value, it.gson.value, BillingDataSource.getAnalyticsConfig())
            }
            2 -> "createBuildInParams: utmInfoMap=" + (value as Map<*, *>?)
            // The observer unbinds the banner container on ON_DESTROY and ignores every other
            // lifecycle event.
            3 -> (value as CardBannerAdContainerV2).let { c -> LifecycleEventObserver { _, e -> if (e == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) c.unbind() } }
            4 -> "Product of type " + (value as SkuDetailsWrapper).getType() + " is not one time, return."
            5 -> "checkAutoDownload: hasFocus: " + (value as BaseDownloaderActivity).windowFocused
            // The same activity serves as both the adapter's constructor argument and its
            // callback.
            6 -> DownloadingAdapter(value as DownloadingActivity).also { it.callback = value }
            7 -> "duration: " + (value as Ref.IntRef).element
            8 -> CompositeAdListener(CopyOnWriteArrayList<AdEventListener>().also {
                // The dispatcher's lambda looks up ServiceHolder.sharedInstance each time it runs
                // and yields null when none is set.
                it.add(ListenerDispatcher { ServiceHolder.sharedInstance?.invoke() })
                it.add(AdEventTracker((value as AdPlatformBase).loader.value))
            })
            9 -> "TikTokParseServer#parse >>>>>> task isFail exception: >>> " + (value as Exception?)?.toString()
            else -> "retrieveVideoThumbnail to " + (value as File) + "(" + value.length() + ")"
        }
    }
}
