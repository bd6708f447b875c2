package util

private val hostPattern = Regex("^(?:[A-Za-z][A-Za-z0-9+.-]*:)?(?://)?([^/?#]*)")

/**
 * Host of this URL: "https://www.a.com:8080/x?y" gives "www.a.com", "a.com/x" gives "a.com".
 * Null for a null or blank string or when no host is left.
 */
fun String?.extractHost(): String? {
    if (isNullOrBlank()) return null
    val authority = hostPattern.find(trim())?.groupValues?.get(1) ?: return null
    return authority.substringAfterLast('@').substringBefore(':').ifEmpty { null }
}

/** Same as [extractHost]. */
fun String?.getHost(): String? = extractHost()

/** Host of [url], as [String.extractHost]. */
@JvmName("hostOf")
fun extractHost(url: String?): String? = url.extractHost()
