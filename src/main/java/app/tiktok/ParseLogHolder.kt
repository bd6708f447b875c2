/*
 * Global slots for a parser and for the Triple logger that logAction forwards to.
 */
package app.tiktok

object ParseLogHolder {
    var parser: Parser? = null
    var logger: ((Triple<String, String, String>) -> Any?)? = null

    val logAction = ParseLogAction(0)
}
