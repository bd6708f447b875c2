package ad.provider

import android.content.Context
import android.os.SystemClock
import app.adplatform.AdPlatformBase
import app.adplatform.waitInitSuccessCollector
import app.ads.size.ServiceHolder
import com.synerix.android.basead3.exception.AdLoadFailException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.takeWhile

/**
 * Loads ads of one type for a provider. A load waits for the platform's SDK init, then asks the
 * network once per attempt and reports the start and the outcome to the platform's analytics.
 */
abstract class AdLoader2<A>(
    val platform: AdPlatformBase,
    private val adType: AdType,
) {
    /**
     * How long a loaded ad stays valid.
     */
    open val timeoutMillis: Long = TimeUnit.HOURS.toMillis(1)

    /**
     * Names this loader in log lines.
     */
    val tag: String
        get() = adType.name

    /**
     * One network request. Throws AdLoadFailException when the network fills nothing; a null
     * result means there was nothing to load with.
     */
    protected abstract suspend fun loadOnce(context: Context, adUnitId: String, placement: String): A?

    /**
     * Returns the loaded ad, after passing it to onLoaded, or null after passing the last failure
     * to onFailed.
     */
    suspend fun load(
        context: Context,
        adUnitId: String,
        placement: String,
        attempts: Int,
        onLoaded: (A) -> Unit,
        onFailed: (Throwable) -> Unit,
    ): A? {
        platform.initialized.takeWhile(waitInitSuccessCollector).collect()
        ServiceHolder.sharedInstance?.invoke()?.log(AdInitWaitMessage(this, placement))
        val source = platform.source.name
        platform.analytics.onAdLoadStart(adType, source, adUnitId, placement)
        // Timed from after the init wait, like banner loads.
        val start = SystemClock.elapsedRealtime()
        var failure: Throwable? = null
        for (attempt in 0 until attempts.coerceAtLeast(1)) {
            try {
                val ad = loadOnce(context, adUnitId, placement)
                if (ad != null) {
                    val info = ad as? BaseAd
                    platform.analytics.onAdLoaded(
                        source, adType, adUnitId, placement,
                        (info?.options ?: AdFormat.Unknown).name, info?.status, info?.config,
                        SystemClock.elapsedRealtime() - start, attempt > 0
                    )
                    onLoaded(ad)
                    return ad
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                failure = e
            }
        }
        platform.analytics.onAdLoadFailed(
            source, adType, adUnitId, placement,
            SystemClock.elapsedRealtime() - start, failure as? AdLoadFailException
        )
        onFailed(failure ?: AdLoadFailException(null, adUnitId))
        return null
    }
}
