/*
 * Builds an OkHttp request for the embed/captioned form of an Instagram post URL. For non-story
 * URLs that fully match InstagramUrlParser's nested post or reel pattern, it first strips capture
 * group 2. It then inserts embed/captioned before the query and attaches fixed mobile-browser
 * headers.
 */
package app.instagram

import app.instagram.util.InstagramUrlParser
import okhttp3.Request as HttpRequest

object InsEmbedRequestBuilder {

    fun buildEmbedRequest(rawUrl: String): HttpRequest {
        val original = rawUrl

        val postPattern = InstagramUrlParser.patternsByType

        // Strip the nested segment captured by group 2; on failure the original url is kept
        var cleanedUrl = original
        if (original.isNotEmpty() && !InstagramUrlParser.isStoryUrl(original) &&
            InstagramUrlParser.nestedPostPattern.value.matcher(original).matches()
        ) {
            val matcher = InstagramUrlParser.nestedPostPattern.value.matcher(original)
            // This matcher is separate from the one that checked matches(), so find() must succeed
            // before group(2) can be read.
            if (matcher.find() && matcher.groupCount() >= 2) {
                // replace removes every occurrence of the group text, not only the matched span;
                // any exception, including one from a null group, keeps the original URL.
                cleanedUrl = runCatching {
                    original.replace(matcher.group(2), "")
                }.getOrDefault(original)
            }
        } else if (original.isNotEmpty() && !InstagramUrlParser.isStoryUrl(original) &&
            InstagramUrlParser.nestedReelPattern.value.matcher(original).matches()
        ) {
            val matcher = InstagramUrlParser.nestedReelPattern.value.matcher(original)
            if (matcher.find() && matcher.groupCount() >= 2) {
                cleanedUrl = runCatching {
                    original.replace(matcher.group(2), "")
                }.getOrDefault(original)
            }
        }

        // Any existing embed/captioned/ is removed first so it is not doubled. Every '?' is
        // rewritten: ".../p/ABC/?x=1" becomes ".../p/ABC/embed/captioned/?x=1", ".../p/ABC?x=1"
        // becomes ".../p/ABC/embed/captioned/?x=1", and a URL without '?' passes through
        // unchanged.
        val embedUrl = cleanedUrl.replace("embed/captioned/", "").let { sanitized ->
            val target = if (sanitized.contains("/?", false)) {
                sanitized.replace("?", "embed/captioned/?")
            } else {
                sanitized.replace("?", "/embed/captioned/?")
            }
            target
        }

        return HttpRequest.Builder().apply {
            url(embedUrl)
            header("User-Agent", "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.110 Mobile Safari/537.36")
            header("sec-ch-prefers-color-scheme", "dark")
            header("sec-fetch-dest", "document")
            header("sec-fetch-mode", "navigate")
            header("sec-fetch-site", "none")
            header("sec-fetch-user", "?1")
            header("authority", "www.instagram.com")
        }.build()
    }
}
