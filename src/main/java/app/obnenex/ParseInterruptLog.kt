/*
 * Fixed message logged by InsMediaParser.parseMedia when waiting for the media-info response
 * throws.
 */
package app.obnenex

object ParseInterruptLog : () -> String {
    override fun invoke(): String = "InsParser:: parseInner: ins server parse  await interruption !"
}
