/*
 * Supplies the fixed debug message marking the start of client parsing.
 */
package fbd

object ClientParseStartLog : () -> String {
    override fun invoke(): String = "FbdParser:: ClientParser parse start..."
}
