/*
 * Formats the server proxy start message for the given URL.
 */
package fbd

class ServerProxyStartLog(
    val url: String,
) : () -> String {
    override fun invoke(): String = "parsePost -> server_proxy start: url = $url"
}
