/*
 * Parses an Instagram post page with the no-login parser, video parsing always on, and falls back
 * to InsPostParser2 only when that parser returns null; forceRefresh sets a flag on both.
 */
package app.instagram

import app.ins.parse.InsPostParser2
import app.ins.parse.NoLoginPostParser

class InsPostBodyParser(
    private val url: String,
    private val forceRefresh: Boolean
) : (String) -> Any? {
    override fun invoke(body: String): Any? {
        val parsed = NoLoginPostParser.parseNoLoginPost(url, body, enableNativeParser1 = forceRefresh, enableVideoParser = true)
        if (parsed != null) return parsed
        return InsPostParser2.instance.parsePostFromHtml(url, body, type = forceRefresh)
    }
}
