/*
 * Fixed message logged by InsMediaParser.parseMedia when the 10-second wait for the response runs
 * out.
 */
package app.obnenex

object ParseTimeoutLog : () -> String {
    override fun invoke() = "InsParser:: parseInner: ins server parse time out !"
}
