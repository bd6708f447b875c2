package support

/**
 * Builds the JSON body of a YouTube player API request for the Android app's client, without the
 * videoId the caller puts in; [kind] 2 is the only one used.
 */
class RequestBodyProvider(private val kind: Int) : () -> MutableMap<String, Any> {
    override fun invoke(): MutableMap<String, Any> = mutableMapOf(
        "context" to mapOf(
            "client" to mapOf(
                "clientName" to "ANDROID",
                "clientVersion" to "19.09.37",
                "androidSdkVersion" to 30,
                "hl" to "en",
                "gl" to "US"
            )
        ),
        "contentCheckOk" to true,
        "racyCheckOk" to true
    )
}
