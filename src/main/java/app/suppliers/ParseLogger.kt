package app.suppliers

import logging.Logger2

/**
 * Receives the (target url, author unique id, author id) triple each TikTok parser reports and
 * logs it; [kind] is the merged-lambda index (4 there).
 */
class ParseLogger(private val kind: Int) : (Triple<String, String, String>) -> Unit {
    override fun invoke(ids: Triple<String, String, String>) {
        Logger2.tag("ParserChain")
        Logger2.d { "url=${ids.first}, uniqueId=${ids.second}, authorId=${ids.third}" }
    }
}
