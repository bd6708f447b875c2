/*
 * Fixed log message marking the start of a client extractor parse.
 */
package app.media.facebook

object ParseStartLog : () -> String {
    override fun invoke() = "FbdParser:: ClientExtractor parse start..."
}
