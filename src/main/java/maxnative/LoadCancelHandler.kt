/*
 * Reports a canceled ad load and its cause as an error, and does nothing when ServiceHolder has no
 * shared instance.
 */
package maxnative

import app.ads.size.ServiceHolder

class LoadCancelHandler(
    val fetcher: NativeAdFetcher,
    val placement: String,
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        ServiceHolder.sharedInstance?.invoke()?.error(e, CanceledLoadMessage(fetcher, placement))
    }
}
