/*
 * Constant start message for the third no-login attempt, given as a function so the string is made
 * on invoke.
 */
package app.obnenex

object NoLoginThreeStartLog : () -> String {
    override fun invoke(): String = "InsParser:: NativeNoLogin3 parse start..."
}
