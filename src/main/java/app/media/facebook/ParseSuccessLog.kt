/*
 * Fixed log message marking a successful client extractor parse.
 */
package app.media.facebook

object ParseSuccessLog : () -> String {
    override fun invoke() = "FbdParser:: ClientExtractor parse complete: success"
}
