/*
 * Fixed message logged by InsMediaParser.parseMedia when no short code could be matched in the
 * link.
 */
package app.obnenex

object NullMediaIdLog : () -> String {
    override fun invoke(): String = "InsParser:: startParse: mediaId is null"
}
