package app.message

/**
 * Deferred "LINK::" log text for a link's final parse result (null when nothing was parsed);
 * [kind] is the caller's variant number, printed with it.
 */
class LinkResultLog(private val result: Any?, private val kind: Int) : () -> String {
    override fun invoke(): String = "parse finished ($kind): $result"
}
