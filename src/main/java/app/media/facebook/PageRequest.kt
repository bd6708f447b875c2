/*
 * Builds a request for a web page through HttpClient.buildRequest, adding headers and a user-agent
 * string shaped like a desktop browser's top-level page navigation. Each call returns a new
 * request that has the same fixed headers and only the URL changing.
 */
package app.media.facebook

import network.HttpClient
import okhttp3.Request

fun buildWebPageRequest(url: String): Request {
    // hashMapOf keeps no insertion order, so code that iterates these headers may add them in any
    // order.
    val webHeaders = hashMapOf(
        "Accept" to "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,*/*;q=0.8",
        "Connection" to "keep-alive",
        "Sec-Fetch-Dest" to "document",
        "Sec-Fetch-Mode" to "navigate",
        "Sec-Fetch-Site" to "none",
        "Sec-Fetch-User" to "?1",
        "Upgrade-Insecure-Requests" to "1",
        "sec-ch-ua-mobile" to "?0",
        "cache-control" to "max-age=0",
        "te" to "trailers",
        "accept-language" to "en"
    )
    return HttpClient.buildRequest(
        url,
        userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/93.0.4577.82 Safari/537.36 Edg/93.0.961.52",
        headers = webHeaders
    )
}
