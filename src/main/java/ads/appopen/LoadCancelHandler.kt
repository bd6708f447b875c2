/*
 * Runs when the load coroutine is cancelled and logs the cause, provided the shared service
 * instance exists.
 */
package ads.appopen

import app.ads.size.ServiceHolder

class LoadCancelHandler(val apl: AppOpenLoader, val placement: String?) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        ServiceHolder.sharedInstance?.invoke()?.error(cause, CancelLogMessage(apl, placement))
    }
}
