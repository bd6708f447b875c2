/*
 * Holds the endpoint description for a cloud API call, with most fields derived from or defaulted
 * alongside the URI.
 */
package app.cloud.api

import android.net.Uri

data class CloudApi(
    val uri: Uri,
    val host: String = uri.host ?: "",
    val canonicalUri: String = "/".plus(uri.pathSegments.firstOrNull() ?: ""),
    val method: String = "POST",
    val contentType: String = "application/json",
    val requestType: String = "synerix_request"
)
