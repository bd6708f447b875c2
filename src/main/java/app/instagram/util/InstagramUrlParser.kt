/*
 * Classifies Instagram and Picuki URLs with lazily compiled, shared regular expressions, extracts
 * the media code from post, reel, TV and story links, and probes a URL with an HTTP HEAD request.
 * getUrlType builds on isPostUrl, isReelUrl and isStoryUrl and returns a lowercase type name.
 */
package app.instagram.util

import app.instagram.AppConfig
import app.util2.enumToLowerCase
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import okhttp3.OkHttpClient
import okhttp3.Request

object InstagramUrlParser {
  /**
   * Keyed by enumToLowerCase of each type; only POST, REEL, STORY and AUDIO have entries, so
   * patternFor gives null for any other type.
   */
  val patternsByType = lazy {
    HashMap<String, Pattern>().apply {
      put(UrlType.POST.enumToLowerCase(), Pattern.compile("https?://(www\\.)?instagram\\.com/(.*?/)?(p|tv)/.*"))
      put(UrlType.REEL.enumToLowerCase(), Pattern.compile("https?://(www\\.)?instagram\\.com/(.*?/)?reel/.*"))
      put(UrlType.STORY.enumToLowerCase(), Pattern.compile("https?://(www\\.)?instagram\\.com/(.*?/)?(stories|s)/.*"))
      // AUDIO's group is not optional: instagram.com/reels/audio/1 matches, but
      // instagram.com/audio/1 does not.
      put(UrlType.AUDIO.enumToLowerCase(), Pattern.compile("https?://(www\\.)?instagram\\.com/(.*?)/audio/.*"))
    }
  }

  val instagramDomainPattern = lazy {
    Pattern.compile("https?://.*instagram\\.com/.*")
  }

  val picukiPattern = lazy {
    Pattern.compile("https?://.*picuki\\.com/.*")
  }

  private val audioPattern = lazy {
    Pattern.compile("https?://.*instagram\\.com/reels/audio/.*")
  }

  private val profilePattern = lazy {
    Pattern.compile("https?://(www\\.)?instagram\\.com/.*")
  }

  /**
   * The prefix segment is mandatory here, so instagram.com/user/p/X matches while
   * instagram.com/p/X does not.
   */
  val nestedPostPattern = lazy {
    Pattern.compile("https?://(www\\.)?instagram\\.com/(.*?/)(p|tv)/.*")
  }

  val nestedReelPattern = lazy {
    Pattern.compile("https?://(www\\.)?instagram\\.com/(.*?/)reel/.*")
  }

  private fun patternFor(type: UrlType): Pattern? {
    AppConfig.instance
    return patternsByType.value[type.enumToLowerCase()]
  }

  fun extractMediaCode(url: String): String? {
    // Make sure a query string is preceded by "/" so the lookahead can end the code there
    val normalized = if (!url.contains("/?", false)) url.replace("?", "/?") else url
    // Example: .../p/ABC?x=1 becomes .../p/ABC/?x=1. Matching starts after the first /reel/, /p/,
    // /tv/, /stories/ or /s/, and the greedy (.*) backs off to the last slash, so ABC is returned.
    // A link such as .../p/ABC, with no trailing slash or query, has no match and gives null.
    val matcher = Pattern
      .compile("(?<=/reel/|/p/|/tv/|/stories/|/s/)(.*)(?=/\\??)")
      .matcher(normalized)
    if (matcher.find() && matcher.groupCount() > 0)
      return matcher.group(0)
    return null
  }

  fun getUrlType(url: String): String {
    // Branches are tried in order. profilePattern accepts any http(s) instagram.com path, so only
    // URLs that fail it, such as ones without a scheme, reach the final branch.
    val type = when {
      isPostUrl(url) -> UrlType.POST
      isReelUrl(url) -> UrlType.REEL
      isStoryUrl(url) -> UrlType.STORY
      picukiPattern.value.matcher(url).matches() -> UrlType.PICUKI
      (if (url.length == 0 || isStoryUrl(url) || isPostUrl(url) || isReelUrl(url)) false
      else profilePattern.value.matcher(url).matches()) -> UrlType.PROFILE
      else -> {
        // If instagram.com/ is absent, the fallback .com/ contains a slash and gives OTHER.
        // instagram.com/user gives path user and so HOMEPAGE, while instagram.com/a/b gives OTHER.
        val path = url.substringAfter("instagram.com/", ".com/")
        if (path.substringBefore("/?", path).contains("/", false)) UrlType.OTHER else UrlType.HOMEPAGE
      }
    }
    return type.name.lowercase(Locale.ROOT)
  }

  fun isPostUrl(url: String?): Boolean {
    if (url == null || url.isEmpty()) return false
    // Story URLs are turned away first because the POST pattern's optional prefix could otherwise
    // absorb a stories path that contains a /p/ segment.
    if (isStoryUrl(url)) return false
    return patternFor(UrlType.POST)?.matcher(url)?.matches() == true
  }

  fun isReelUrl(url: String?): Boolean {
    if (url.isNullOrEmpty() || isStoryUrl(url)) return false
    return patternFor(UrlType.REEL)?.matcher(url)?.matches() == true
  }

  fun isStoryUrl(url: String?): Boolean {
    if (url == null) return false
    return patternFor(UrlType.STORY)?.matcher(url)?.matches() == true
  }

  // Sends a HEAD request; any failure counts as unreachable
  fun isReachable(url: String?): Boolean {
    if (url == null) return false
    // Any exception, such as a malformed URL or a network error, becomes false. Each call builds
    // its own client with a 10-second whole-call timeout, and only a 2xx response counts as
    // reachable.
    return runCatching {
      val requestBuilder = Request.Builder().apply {
        url(url)
        method("HEAD", null)
      }
      val request = requestBuilder.build()
      val clientBuilder = OkHttpClient.Builder().apply {
        callTimeout(10, TimeUnit.SECONDS)
      }
      clientBuilder.build().newCall(request).execute().isSuccessful
    }.getOrElse { false }
  }
}
