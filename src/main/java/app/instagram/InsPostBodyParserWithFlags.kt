/*
 * Runs the same two-stage parse as InsPostBodyParser, except useFallback sets the no-login
 * parser's video flag instead of it always being on; InsPostParser2 runs only when the first parse
 * returns null.
 */
package app.instagram

import app.ins.parse.InsPostParser2
import app.ins.parse.NoLoginPostParser

class InsPostBodyParserWithFlags(
    private val url: String,
    private val forceRefresh: Boolean,
    private val useFallback: Boolean
) : (String) -> Any? {
    override fun invoke(body: String): Any? {
        val parsed = NoLoginPostParser.parseNoLoginPost(url, body, enableNativeParser1 = forceRefresh, enableVideoParser = useFallback)
        if (parsed != null) return parsed
        return InsPostParser2.instance.parsePostFromHtml(url, body, type = forceRefresh)
    }
}
