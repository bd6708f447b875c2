/*
 * Pulls the handle after "@" from a URL; null, empty or non-matching input, or any exception,
 * gives null.
 */
package app.tiktok

object UserIdExtractor {
    private val userPattern = Regex(".*.com\\/@(.+?)\\/.*")
    fun extractUserId(targetUrl: String?): String? {
        /*
         * https://www.tiktok.com/@me/video/now
         *
         * return "me"
         */
        try {
            if (targetUrl?.isNotEmpty() == true) {
                val userMatch = userPattern.matchEntire(targetUrl)

                if (userMatch != null) {
                    val userId = userMatch.groupValues[1]
                    if (userId != null) {
                        return userId
                    }
                }
            }
        } catch (ignore: Throwable) {
        }
        return null
    }
}
