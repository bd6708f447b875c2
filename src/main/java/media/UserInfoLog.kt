/*
 * Builds a user-info request log line containing the URL when invoked.
 */
package media

class UserInfoLog(private val url: String) : () -> Any? {
    override fun invoke(): Any? {
        return "InsTimeline:: getUserInfoRequest: url: $url"
    }

}
