package ads.appopen

import adlog.AdLogSettings

class LoadCancelHandler(val apl: AppOpenLoader, val placement: String?) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        // Nothing is logged when there is no factory or logger.
        AdLogSettings.loggerFactory?.invoke()?.log(cause, CancelLogMessage(apl, placement))
    }
}
