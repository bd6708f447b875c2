/*
 * Second step of the parser chain. It runs TikTokParser.parse with the incoming code, source and
 * info, retrying once for certain failure codes. It then merges the result with the client step's
 * data. Fields the server result leaves null or empty are copied from the incoming TikTokPostData.
 * The author uid falls back last to an id taken from the incoming target URL.
 */
package app.tiktok

import app.facebook.ParseMessageSupplier
import app.webview.LazyTikTokLogMessage
import app.webview.LazyWebLogMessage
import logging.Logger2
class ServerParser(private val onResult: ((Triple<String?, String?, String?>) -> Any?)?) : Parser() {
    private val tag = "_ServerParser"

    init {
        name = "server"
    }

    override fun parse(input: ParseResult<*>): ParseResult<*> {
        val source = input.source
        val unresolved = input.data as TikTokPostData?

        Logger2.logger.dl("ParserChain${this.tag}")
        Logger2.logger.invoke(ServerParseStartLog(source, 2))

        val start = System.currentTimeMillis()

        val sourceUrl = input.targetUrl
        val inputCode = input.code
        // Without info, the video id from the client step's data is passed on; both may be null.
        val inputInfo = input.info ?: unresolved?.videoId

        var r = TikTokParser.parse(inputCode, source, inputInfo)
        if (r.code != 2000) {
            Logger2.logger.dl("Parse:::")
            Logger2.logger.invoke(ParseMessageSupplier(r, 1))
            // Only a single retry is made, and its result replaces the first whatever its code.
            if (r.code == 9901 || r.code == 9903 || r.message == "need_retry") {
                r = TikTokParser.parse(inputCode, source, inputInfo)
                Logger2.logger.dl("Parse:::")
                Logger2.logger.invoke(LazyTikTokLogMessage(r, 3))
            }
        } else {
            Logger2.logger.dl("Parse:::")
            Logger2.logger.invoke(LazyWebLogMessage(r, 5))
        }

        // Keeps the target URL from the earlier step when the server returned none.
        if (r.targetUrl.isNullOrEmpty()) {
            r.targetUrl = sourceUrl
        }

        val parsed = r.data as TikTokPostData?

        if (parsed != null) {
            // Taken from the incoming target URL, not the server's, and used only if both server
            // and client lack an author uid.
            val userId = UserIdExtractor.extractUserId(sourceUrl)
            // Reports the server's raw values before any backfilling below.
            onResult?.invoke(Triple(r.targetUrl, parsed.authorUId, parsed.identityId))

            // Fill fields the server left empty from the incoming data
            if (parsed.identityId.isNullOrEmpty()) {
                parsed.identityId = unresolved?.identityId
            }
            if (parsed.authorUId.isNullOrEmpty()) {
                parsed.authorUId = unresolved?.authorUId
            }

            if (parsed.musicTitle.isNullOrEmpty()) {
                parsed.musicTitle = unresolved?.musicTitle
            }
            if (parsed.authorNickName.isNullOrEmpty()) {
                parsed.authorNickName = unresolved?.authorNickName
            }
            if (parsed.coverUrl.isNullOrEmpty()) {
                parsed.coverUrl = unresolved?.coverUrl
            }
            if (parsed.text.isNullOrEmpty()) {
                parsed.text = unresolved?.text
            }
            if (parsed.avatarUrl.isNullOrEmpty()) {
                parsed.avatarUrl = unresolved?.avatarUrl
            }
            if (parsed.uniqueId.isNullOrEmpty()) {
                parsed.uniqueId = unresolved?.uniqueId
            }
            if (parsed.shareUrl.isNullOrEmpty()) {
                parsed.shareUrl = unresolved?.shareUrl
            }

            if (parsed.authorUId.isNullOrEmpty()) {
                parsed.authorUId = userId
            }
        }

        val time = System.currentTimeMillis() - start
        Logger2.logger.dl("ParserChain${this.tag}")
        Logger2.logger.invoke(ServerParseTimeLog(time, parsed))
        // Chains the tags, e.g. "client_server" after ClientParser; a null input tag gives
        // "null_server".
        r.tag = "${input.tag}_$name"
        return r
    }
}
