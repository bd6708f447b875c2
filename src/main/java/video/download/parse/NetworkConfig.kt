/*
 * Shared static settings: a singleton instance, a lazily built header fallback, blocked URL
 * fragments, and a pattern capturing the text before a trailing /digits-digits segment and both
 * numbers.
 */
package video.download.parse

import java.util.regex.Pattern

class NetworkConfig {
    companion object {
        val instance = NetworkConfig()

        val headerFallback = lazy {
            HeaderFallbackConfig.create()
        }

        val blockedHosts = listOf(
            "afcdn.net/library/",
            "www.google-analytics.com/g/collect",
            "magsrv.com"
        )

        val urlPattern = Pattern.compile("^https?://(.*?)/(\\d+)-(\\d+)$")
    }
}
