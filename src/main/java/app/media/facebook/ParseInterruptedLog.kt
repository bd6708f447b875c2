/*
 * Fixed log message for an interrupted wait on the server parse.
 */
package app.media.facebook

object ParseInterruptedLog : () -> String {
    override fun invoke() = "parseInner: fbd server parse  await interruption !"
}
