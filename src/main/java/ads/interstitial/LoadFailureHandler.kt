/*
 * Cancellation handler for loadOnce. It passes the cause and a lazy message to the shared logger
 * and does nothing when no logger is available.
 */
package ads.interstitial

import app.ads.size.ServiceHolder

class LoadFailureHandler(val loader: InterstitialLoader, val adUnitId: String) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?): Unit {
        ServiceHolder.sharedInstance?.invoke()?.error(cause, LoadCanceledLog(loader, adUnitId))
        return Unit
    }
}
