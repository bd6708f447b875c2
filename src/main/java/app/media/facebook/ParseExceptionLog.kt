/*
 * Formats a server parse failure message; a null exception shows as "null".
 */
package app.media.facebook

class ParseExceptionLog(val exception: Exception?) : () -> String {
    override fun invoke(): String {
        return "parseInner: fbd server parse failed ! 【".plus(exception?.message).plus("】")
    }
}
