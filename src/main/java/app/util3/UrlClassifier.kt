/*
 * Classifies URL strings by pattern matching: site families such as YouTube, TikTok, Pinterest and
 * social networks, adult hosts, static resources, and media mime query parameters. The object
 * holds no mutable state; some patterns are compiled once as fields and others inside each call.
 * Several checks build on others. isStaticResource falls back to isYoutubeUrl, isSocialMediaUrl
 * combines the per-site checks, and checkRequestOrigin combines extractHost, isMediaMimeUrl and
 * the request's Origin header.
 */
package app.util3

import app.player.PlayerUrlMessageSupplier
import android.net.Uri
import android.text.TextUtils
import android.util.Patterns
import logging.Logger2
import java.util.HashMap
import java.util.regex.Pattern

/**
 * Detect and classify URLs
 */
object UrlClassifier {
    val adultKeywords = arrayListOf(
        "porn", "hamster", "cam", "red", "pussy", "zoo", "spank"
    )
    /**
     * Case-insensitive; group 1 takes a scheme or a "user:pass@"-like prefix and group 2 takes the
     * remainder.
     */
    val schemePattern = Pattern.compile(
        "(?i)((?:http|https|file)://|(?:inline|data|about|javascript):|(?:.*:.*@))(.*)"
    )
    val xhamsterPattern = Pattern.compile(
        "(.*\\.xhamster\\.com)|(xhamster18\\.desi)" +
            "|(id\\.xhvid\\.com)|(xhwebsite1\\.com)|(xhwide5\\.com)|(xhvid1\\.com)"
    )
    val xvideosPattern = Pattern.compile(
        "(\\.xvideos\\d?\\.(com|es))" +
            "|(.*xnxx\\.(com|tv|health))|(xv-videos1\\.com)"
    )
    val spankbangPattern = Pattern.compile(
        ".*spankbang\\.(com|party)"
    )
    val adultSitesPattern = Pattern.compile(
        "(arabysexy\\.mobi)|(tropsha\\.com)|(tinhduc\\.org)|(trend-arabic\\.com)" +
            "|(arab2love\\.com)|(xxxhdvideo\\.mobi)|(3gpking\\.name)|(hdhindisex\\.com)" +
            "|(kompoz2\\.com)|(hot-hard-porn\\.com)|(pornbfvideo\\.com)|(wapoz\\.info)|(youporner\\.net)"
    )
    val moreAdultSitesPattern = Pattern.compile(
        "(hifixxx\\.fun)|(arabxm\\.com)|(arabrxn\\.com)|(xvideosporno\\.)" +
            "|(gay0day\\.com)"
    )

    val youtubePattern = Regex("^https?://(www\\.youtube\\.com|google\\.com|googleapis\\.com).+").toPattern()
    val adultHostPattern = Regex("https?://.*(xnxx|xvideos|pornhub|xhamster|ijavhd|pornogramxxx|xxxtube2022)\\.").toPattern()

    init {
        Pattern.compile("^(http|https).+(\\.m4u|\\.m4v|\\.mov|\\.mp4|\\.mpe|\\.mpeg|\\.mpg|\\.mpg4|\\.asf|\\.avi|\\.3gp|\\.webm)")
        Pattern.compile("^(http|https).+(\\.aac|\\.wav|\\.wma|\\.wmv|\\.rmvb|\\.ogg|\\.m3u[^m3u8]|\\.m4a|\\.m4b|\\.m4p|\\.mp2|\\.mp3|\\.mpga|\\.weba)")
        Pattern.compile("(\\.m3u|\\.m3u8|\\.ts|blank\\.mp4|hls)")
    }

    @JvmStatic
    fun extractHost(url: String?): String? {
        if (TextUtils.isEmpty(url)) return null
        val matcher = Pattern.compile("(http://|https://)?([^/]*)", Pattern.CASE_INSENSITIVE).matcher(url ?: "")
        return if (matcher.find()) matcher.group(2) else url
    }

    /** True when the URL is on one of the hosts adultHostPattern names. */
    fun isAdult(url: String?): Boolean = url != null && adultHostPattern.matcher(url).find()

    /**
     * These four audio paths count as YouTube wherever they appear in the string, before the host
     * pattern is tried.
     */
    fun isYoutubeUrl(url: String): Boolean {
        if (url.contains("youtube.com/s/search/audio/open.mp3") ||
            url.contains("youtube.com/s/search/audio/no_input.mp3") ||
            url.contains("youtube.com/s/search/audio/failure.mp3") ||
            url.contains("youtube.com/s/search/audio/success.mp3")
        ) {
            return true
        }
        return youtubePattern.matcher(url).find()
    }


    /**
     * The pattern is compiled on each call and used with find(). The trailing "\\.*" allows zero
     * dots, so any https URL starting with one of these hosts matches.
     */
    fun isFacebookUrl(url: String?): Boolean {
        if (url == null) return false
        val facebookPattern =
            Pattern.compile("https://(m\\.|www\\.)?((facebook\\.com)|(fb\\.watch))\\.*")
        val matcher = facebookPattern.matcher(url)
        return matcher.find()
    }

    fun isInstagramUrl(url: String?): Boolean {
        if (url == null) return false
        val instagramPattern = Pattern.compile(
            "https://(m\\.|www\\.)?instagram.com" + "/" + ".*"
        )
        val matcher = instagramPattern.matcher(url)
        return matcher.find()
    }

    /**
     * The checks are case-insensitive substring matches anywhere in the URL, not only at the end.
     * ".js" also covers ".json", and "video.ts?x=1" matches ".ts". URLs that pass none of them
     * still count as static when isYoutubeUrl accepts them.
     */
    fun isStaticResource(url: String): Boolean {
        val shouldDeny: Boolean
        shouldDeny = (url.contains("blob:", ignoreCase = true)
            || (url.contains(".jpg", ignoreCase = true))
            || (url.contains(".jpeg", ignoreCase = true))
            || (url.contains(".png", ignoreCase = true))
            || (url.contains(".js", ignoreCase = true))
            || (url.contains(".css", ignoreCase = true))
            || (url.contains(".webp", ignoreCase = true))
            || (url.contains(".svg", ignoreCase = true))
            || (url.contains(".gif", ignoreCase = true))
            || (url.contains(".ttf", ignoreCase = true))
            || (url.contains(".ico", ignoreCase = true))
            || (url.contains(".woff", ignoreCase = true))
            || (url.contains(".json", ignoreCase = true))
            || (url.contains(".svg", ignoreCase = true))
            || (url.contains(".eot", ignoreCase = true))
            || (url.contains(".srt", ignoreCase = true))
            || (url.contains(".ts", ignoreCase = true))
            || (url.contains(".vtt", ignoreCase = true))
            || (url.contains(".qcp", ignoreCase = true))
            || (url.contains("/js/", ignoreCase = true))
            )

        if (shouldDeny) return true
        else return isYoutubeUrl(url)
    }

    /**
     * A null referer returns false before the Origin header is read.
     */
    fun checkRequestOrigin(url: String?, referer: String?, headers: HashMap<String, String>?): Boolean {
        if (referer == null) return false

        // True for an http(s) referer containing google.com, or a referer host containing
        // duckduckgo or bing, ignoring case.
        val trackingHost = Pattern.compile("https?://.*google\\.com.*")
            .matcher(referer).find()
                || (
                extractHost(referer)?.contains("duckduckgo", ignoreCase = true) == true
                || extractHost(referer)?.contains("bing", ignoreCase = true) == true
                )

        // The map lookup uses the exact key "Origin", so a differently cased header key gives null
        // here and isFromYoutube false.
        val originReq = extractHost(headers?.get("Origin"))?.lowercase()
        Logger2.d(PlayerUrlMessageSupplier(originReq, 1))
        val isFromYoutube = originReq?.contains("youtube") ?: false

        val shouldBlock = (trackingHost && isMediaMimeUrl(url))
                || isFromYoutube

        Logger2.d { "trackingHost=$trackingHost, isFromYoutube=$isFromYoutube, shouldBlock=$shouldBlock" }

        return shouldBlock
    }

    fun isPinterestUrl(url: String?): Boolean {
        if (url == null) return false

        // Any URL containing "pin.it" is accepted, whatever its host.
        if (url.contains("pin.it")) return true

        val matchWhitelistDomain =
            Pattern.compile(
                "https?://(?:[^/]+\\.)?pinterest\\.(?:com|fr|de|ch|jp|cl|ca|it|co\\.uk|nz|ru|com\\.au|at|pt|co\\.kr|es|com\\.mx|dk|ph|th|com\\.uy|co|nl|info|kr|ie|vn|com\\.vn|ec|mx|in|pe|co\\.at|hu|co\\.in|co\\.nz|id|com\\.ec|com\\.py|tw|be|uk|com\\.bo|com\\.pe).*"
            )
                .matcher(url)
                .find()

        return matchWhitelistDomain
    }

    fun isTikTokPageUrl(url: String?): Boolean {
        if (url == null) return false

        var urlPath: String? = null
        // A parse failure is swallowed and leaves urlPath null, which returns false below.
        try {
            val uri = Uri.parse(url)
            urlPath = uri.path
        } catch (e: Exception) {}
        // url does not have any path , which means its just a house page url
        if ((urlPath == null
                    || urlPath == ""
                    || urlPath == "/")
        ) {
            return false
        }
        // This exact suffix is compared case-sensitively and excluded even on a TikTok host.
        if (url.endsWith(
                "foryou?is_from_webapp=v1&is_copy_url=1",
                false
            )
        ) {
            return false
        }

        val matchTikTokDomain = Pattern.compile(
            "^http(s|):\\/\\/.*tiktok\\.com.*\\/.*$"
        ).matcher(url).matches()
        val match = Patterns.WEB_URL.matcher(url).matches()
        return matchTikTokDomain && match
    }

    fun isTikTokUrl(url: String?): Boolean {
        if (url == null) return false
        // matches() requires the whole string to fit. "http(s|)" accepts http or https, and a
        // slash must appear somewhere after "tiktok.com". Android's WEB_URL pattern must also
        // match the entire string.
        val matchTikTokDomain = Pattern.compile("^http(s|):\\/\\/.*tiktok\\.com.*\\/.*$").matcher(url).matches()
        val match = Patterns.WEB_URL.matcher(url).matches()
        return matchTikTokDomain && match
    }


    /**
     * EXAMPLE
     * https://9gag.page.link/g/abc
     * https://www.pinterest.jp/pin/81127376498851002/
     */
    fun isSocialMediaUrl(url: String?): Boolean {
        if (url == null) return false
        // The 9gag and 500px patterns need https and use find(), and their dots are unescaped.
        return (UrlClassifier.isInstagramUrl(url)
                || UrlClassifier.isFacebookUrl(url)
                || Pattern.compile("https://9gag.(com|page.link)/.*").matcher(url).find()
                || UrlClassifier.isTwitterUrl(url)
                || isPinterestUrl(url)
                || Pattern.compile("https://500px.com/.*").matcher(url).find())
    }

    /**
     * contains ignores case but split is case-sensitive, so "MIME=video" yields one part and
     * returns false.
     */
    fun isMediaMimeUrl(url: String?): Boolean {
        if (url != null && url.contains("mime=", ignoreCase = true)) {
            val urlSplit = url.split("mime=")

            if (urlSplit.isNotEmpty() && urlSplit.size >= 2) {
                // Only the text after the first "mime=" up to the next "&" is checked.
                // "...&mime=audio%2Fwebm&gir=yes" gives "audio%2Fwebm" and true.
                // "...?mime=video/mp4" at the end has no "&" and gives false.
                val mimeUrl = urlSplit[1]
                val endMimeIndex = mimeUrl.indexOf("&")
                var checkMime = false
                if (endMimeIndex != -1) {
                    val mime = mimeUrl.substring(0, endMimeIndex)
                    if (mime.contains("video") || mime.contains("audio")) {
                        checkMime = true
                    }
                }

                return checkMime
            }
        }

        return false
    }

    fun isTwitterUrl(url: String?): Boolean {
        if (url == null) return false
        val hostUrl = extractHost(url)
        if ((hostUrl ?: "").startsWith("x.com", false)) return true
        val matchDomain = Pattern.compile("https?://.*twitter\\.com/.*").matcher(url).find()
        return matchDomain
    }

    /** Pages the browser may show its banner on: any http(s) page. */
    val bannerUrlPattern: Pattern = Pattern.compile("^https?://", Pattern.CASE_INSENSITIVE)

    /** Sites whose videos are vertical, so fullscreen stays in portrait: TikTok. */
    fun isPortraitOnlySite(url: String?): Boolean = isTikTokUrl(url)

    /** Links the link parser downloads itself: Instagram, Facebook and X/Twitter. */
    fun isLinkParseUrl(url: String?): Boolean = isInstagramUrl(url) || isFacebookUrl(url) || isTwitterUrl(url)

    /** The link parser's other sites: TikTok pages and Pinterest. */
    fun isLinkParseUrlExt(url: String?): Boolean = isTikTokPageUrl(url) || isPinterestUrl(url)
}
