/*
 * Builds the log text for a canceled load only when invoked.
 */
package maxnative

class CanceledLoadMessage(
    val fetcher: NativeAdFetcher,
    val placement: String,
) : () -> Any {
    override fun invoke(): Any = "${fetcher.params}($placement) loadOnce: canceled."
}
