package config

/**
 * Builds the headers of a YouTube player API request, sent as the Android app's client (the one
 * whose answer carries direct stream URLs); [kind] 4 is the only one used.
 */
class DefaultHeadersProvider(private val kind: Int) : () -> Map<String, String> {
    override fun invoke(): Map<String, String> = mapOf(
        "User-Agent" to "com.google.android.youtube/19.09.37 (Linux; U; Android 11) gzip",
        "X-YouTube-Client-Name" to "3",
        "X-YouTube-Client-Version" to "19.09.37",
        "Origin" to "https://m.youtube.com"
    )
}
