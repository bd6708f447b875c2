/*
 * Formats the client extractor failure message from the throwable's message text.
 */
package app.media.facebook

class ParseFailLog(val error: Throwable) : () -> String {
    override fun invoke(): String {
        return "FbdParser:: ClientExtractor parse complete: fail, message=".plus(error.message)
            .plus("}")
    }
}
