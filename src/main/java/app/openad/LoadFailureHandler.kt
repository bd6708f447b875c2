/*
 * Logs a cancellation through the shared service, if one exists, with a lazily built message.
 */
package app.openad

import app.ads.size.ServiceHolder

class LoadFailureHandler(
    val loader: AppOpenAdLoader,
    val placement: String
) : (Throwable?) -> Unit {

    override fun invoke(it: Throwable?) {
        ServiceHolder.sharedInstance?.invoke()?.error(it, LoadCanceledMessage(loader, placement))
    }

}
