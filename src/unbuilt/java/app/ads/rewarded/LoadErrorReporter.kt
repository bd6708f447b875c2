/*
 * Passes a load failure to the shared error service, if one is registered, along with a lazily
 * built cancellation message.
 */
package app.ads.rewarded

import app.ads.size.ServiceHolder

class LoadErrorReporter(
    private val placement: RewardedAdLoader,
    private val name: String
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        val provider = ServiceHolder.sharedInstance?.invoke()
        if (provider != null) {
            provider.error(throwable, LoadOnceCanceledMessage(placement, name))
        }
    }
}
