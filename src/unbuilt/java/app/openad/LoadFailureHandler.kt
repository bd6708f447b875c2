package app.openad

import adlog.AdLogConfig

class LoadFailureHandler(
    val loader: AppOpenAdLoader,
    val placement: String
) : (Throwable?) -> Unit {

    override fun invoke(it: Throwable?) {
        // Nothing is logged when no printer provider is set; the throwable may be null.
        AdLogConfig.printerProvider?.invoke()?.log(it, LoadCanceledMessage(loader, placement))
    }

}
