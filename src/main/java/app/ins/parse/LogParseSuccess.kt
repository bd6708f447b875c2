/*
 * Produces a successful-parse log line containing the given body text when invoked.
 */
package app.ins.parse

class LogParseSuccess(val body: String) : Function0<Any> {
    override fun invoke(): Any {
        return "InsParser:: success parse: body: $body"
    }
}
