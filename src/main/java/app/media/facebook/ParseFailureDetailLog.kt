/*
 * Formats a Firebase function failure with code, message and details, each in brackets; any null
 * value appears as "null".
 */
package app.media.facebook

import com.google.firebase.functions.FirebaseFunctionsException

class ParseFailureDetailLog(
    val code: FirebaseFunctionsException.Code,
    val details: Any?,
    val message: String?,
) : () -> String {
    override fun invoke(): String {
        return "parseInner: fbd server parse failed ! 【".plus(code)
            .plus("】【").plus(message)
            .plus("】【").plus(details)
            .plus("】")
    }
}
