/*
 * Supplies the fixed debug message marking the start of server parsing.
 */
package fbd

object ServerParseStartLog : () -> String {
    override fun invoke(): String = "FbdParser:: ServerParser parse start..."
}
