/*
 * Builds the fixed log prefix text marking the start of getCsrfToken.
 */
package app.ins.parse

internal object CsrfTokenStartLog : () -> String? {
    override fun invoke(): String? {
        val sb = StringBuilder()
        sb.append("getCsrfToken: start ==> ")
        return sb.toString()
    }
}
