/*
 * Serves as the cancellation handler of a load coroutine and logs the cause, which may be null,
 * together with a CanceledMessage.
 */
package rewardedads

import app.ads.size.ServiceHolder

class LoadOnceFailureHandler(
    private val loader: RewardedLoader,
    private val placement: String
) : (Throwable?) -> Unit {
    override fun invoke(loadAdError: Throwable?) {
        ServiceHolder.defaultLogger?.invoke()?.error(loadAdError, CanceledMessage(loader, placement))
    }
}
