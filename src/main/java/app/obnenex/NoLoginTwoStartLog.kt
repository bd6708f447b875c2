/*
 * Constant start message for the second no-login attempt, given as a function so the string is
 * made on invoke.
 */
package app.obnenex

object NoLoginTwoStartLog : () -> String {
    override fun invoke(): String = "InsParser:: NativeNoLogin2 parse start..."
}
