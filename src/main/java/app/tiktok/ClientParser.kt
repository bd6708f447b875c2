/*
 * First step of the parser chain. It fetches and parses the source with VideoParser. If that
 * throws or yields null, it falls back to ParseResult.fromUrl, which has code -1, no data and no
 * target URL. It then settles a user id, preferring the post's author uid over one taken from the
 * target URL, stores it on the result and tags the result "client".
 */
package app.tiktok

import app.messages.CurrentUserIdLogMessage
import logging.Logger2
class ClientParser(private val onResult: ((Triple<String?, String?, String?>) -> Any?)?) :
    Parser() {
    private val tag = "_ClientParser"

    init {
        name = "client"
    }

    override fun parse(input: ParseResult<*>): ParseResult<TikTokPostData?> {
        val source: String = input.source

        Logger2.logger.dl("ParserChain${this.tag}")
        Logger2.logger.invoke(CurrentUserIdLogMessage(source, 1))

        val start = System.currentTimeMillis()
        val resolveResult = runCatching { VideoParser.fetchAndParse(source) }.getOrNull()

        val resolved = (resolveResult ?: ParseResult.fromUrl(source)) as ParseResult<TikTokPostData?>
        val data = resolved.data
        val targetUrlPrecise = resolved.targetUrl
        var parserUserId = UserIdExtractor.extractUserId(targetUrlPrecise)

        if (data != null) {
            // The callback sees the author uid as fetched, before the URL-derived id is filled in
            // below.
            onResult?.invoke(Triple(first = targetUrlPrecise, second = data.authorUId, third = data.identityId))
            if (data.authorUId.isNullOrEmpty()) {
                data.authorUId = parserUserId
            }
        }
        parserUserId = data?.authorUId ?: parserUserId
        resolved.userId = parserUserId

        val time = System.currentTimeMillis() - start
        Logger2.logger.dl("ParserChain${this.tag}")
        Logger2.logger.invoke(ClientParseTimeLog(time, data))

        resolved.tag = name
        return resolved
    }
}
