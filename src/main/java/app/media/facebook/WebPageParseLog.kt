/*
 * Formats both strings on separate lines; ClientExtractorParser passes its siteName as linkUrl.
 */
package app.media.facebook

class WebPageParseLog(val linkUrl: String, val targetUrl: String) : () -> String {
    override fun invoke(): String {
        return "parseWebPage : linkUrl = ".plus(linkUrl)
            .plus(" \ntargetUrl = ")
            .plus(targetUrl)
    }
}
