package util

/** Sites the browser cannot download from; visiting one shows the unsupported dialog. */
object UnsupportedSites {
    /** YouTube pages, on any of its hosts (www., m., music.) and its short links. */
    private val pattern = Regex("^(https?://)?([a-z0-9-]+\\.)*(youtube\\.com|youtu\\.be)(/|$|\\?)", RegexOption.IGNORE_CASE)

    @JvmStatic
    fun isUnsupported(url: String): Boolean = pattern.containsMatchIn(url)
}
