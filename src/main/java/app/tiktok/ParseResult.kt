/*
 * Outcome of one parser step: source, status code, message and typed data, plus a target URL, user
 * id and tag that parsers set afterwards.
 */
package app.tiktok

class ParseResult<out R>(
    val source: String,
    val code: Int,
    val message: String,
    val data: R,
    val info: String? = null,
    var targetUrl: String? = null
) {
    var userId: String? = null
    var tag: String? = null

    companion object {
        fun fromUrl(source: String): ParseResult<*> {
            // Placeholder result with code -1, an empty message and null data.
            return ParseResult(source, -1, "", null)
        }
    }

    override fun toString(): String {
        return "ParseResponse(\n" +
                "source='$source', \n" +
                "code=$code,  \n" +
                "targetUrl=$targetUrl, \n" +
                "userId=$userId , \n" +
                "data=$data,)"
    }
}
