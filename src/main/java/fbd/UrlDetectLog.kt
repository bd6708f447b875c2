/*
 * Formats the URL detection message, always reporting the login flag as false.
 */
package fbd

class UrlDetectLog(
    val url: String,
) : () -> String {
    override fun invoke(): String = "detect url = $url , isLogin = false"
}
