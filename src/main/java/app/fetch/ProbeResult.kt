package app.fetch

/**
 * What one size probe of a media URL answered: the size in bytes (-1 when the server gave none,
 * -2 for a failed reply), the HTTP status and the Content-Type header.
 */
data class ProbeResult(val contentLength: Long, val code: Int, val contentType: String?)
