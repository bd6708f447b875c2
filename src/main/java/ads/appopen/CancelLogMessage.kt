/*
 * Builds the log message for a cancelled app-open load only when the logger calls it.
 */
package ads.appopen

class CancelLogMessage(
    val apl: AppOpenLoader,
    val placement: String?
) : () -> Any {
    override fun invoke(): Any {
        return "${apl.adType}($placement) loadOnce: canceled."
    }
}
