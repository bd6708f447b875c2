/*
 * On load cancellation, logs the cause as an error with a lazily built message. It does nothing
 * when no logger provider is set or it yields no logger.
 */
package ads.interstitial2

import app.ads.size.ServiceHolder

internal class LoadOnceFailureHandler(
    private val loader: MaxInterstitialLoader,
    private val placement: String
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        ServiceHolder.loggerProvider?.invoke()?.error(cause, LoadOnceCanceledMessage(loader, placement))
    }
}
