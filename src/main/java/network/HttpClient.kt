package network

import analytics.Analytics
import android.os.Bundle
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * The app's shared HTTP client for parsers and extractors, with helpers that build a request
 * from a URL, a cookie string, a user agent and extra headers, and run it.
 */
object HttpClient {

    /** One client for the whole process, so connections are pooled. */
    val client: OkHttpClient by lazy { OkHttpClient() }

    /**
     * A GET of [url], or a POST of [body] when one is given. [headers] go first (a null value is
     * left out); a non-empty [cookie] or [userAgent] then sets the Cookie or User-Agent header.
     */
    fun buildRequest(
        url: String,
        cookie: String? = null,
        userAgent: String? = null,
        headers: Map<String, String?>? = null,
        body: RequestBody? = null
    ): Request {
        val builder = Request.Builder().url(url)
        headers?.forEach { (name, value) ->
            if (value != null) {
                builder.header(name, value)
            }
        }
        if (!cookie.isNullOrEmpty()) {
            builder.header("Cookie", cookie)
        }
        if (!userAgent.isNullOrEmpty()) {
            builder.header("User-Agent", userAgent)
        }
        if (body != null) {
            builder.post(body)
        }
        return builder.build()
    }

    /** Runs [buildRequest] on [client] and waits for the reply; the caller closes it. */
    fun request(
        url: String,
        cookie: String? = null,
        headers: Map<String, String?>? = null,
        body: RequestBody? = null
    ): Response = client.newCall(buildRequest(url, cookie, null, headers, body)).execute()

    /** Reports a Twitter card of [cardType] on [url] that gave no media. */
    fun reportCard(cardType: String?, url: String?) {
        Analytics.logEvent(Bundle().apply {
            putString("type", cardType)
            putString("site", url)
        }, "tw_card_parse_fail")
    }
}
