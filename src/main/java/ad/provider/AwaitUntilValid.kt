/*
 * Triggers a load through getAd if one is needed, then suspends while the provider's state flow
 * stays in anything other than Loaded or Failed. Errors from the flow are logged, and its
 * completion is logged as well.
 */
package ad.provider

import ad.state.LoadState
import app.ads.size.ServiceHolder
import app.http2.ShowFailureRunnable
import app.util3.consume
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.takeWhile

internal class AwaitUntilValid(
    private val adProvider: AdProvider<Ad>,
    private val placement: String,
    private val waterfallId: String
) {
    suspend fun run() {
        val stateFlow = adProvider.state
        // The returned ad is ignored: the outcome is read from the state flow below.
        adProvider.getAd(placement, waterfallId)
        val value: LoadState = stateFlow.value
        // A state other than Loading here means no load is in progress (cached ad, destroyed,
        // intercepted), so there is nothing to wait for.
        if (value != LoadState.Loading) {
            ServiceHolder.sharedInstance?.invoke()?.log(AwaitStatusMessage(adProvider, placement))
            return
        }
        // Wait until the load has either produced an ad or failed
        (
            stateFlow
                .takeWhile { it !is LoadState.Loaded && it !is LoadState.Failed }
                .catch { throwable ->
                    ServiceHolder.sharedInstance?.invoke()
                        ?.e(throwable, AwaitErrorMessage(adProvider, placement, throwable))
                }
                .onCompletion { throwable ->
                    ServiceHolder.sharedInstance?.invoke()
                        ?.e(throwable, ShowFailureRunnable(1, adProvider, placement))
                }
        ).consume()
    }
}
