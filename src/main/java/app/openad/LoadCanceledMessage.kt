/*
 * Builds the cancellation log message from the loader's ad type and the placement.
 */
package app.openad

class LoadCanceledMessage(
    val loader: AppOpenAdLoader,
    val placement: String
) : () -> Any {

    override fun invoke(): Any {
        return "${loader.adType}($placement) loadOnce: canceled."
    }

}
