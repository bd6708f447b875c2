/*
 * Central entry point for the parser chain: it holds the lazily built spider state and the lazily
 * assembled parser, a logger accessor and a URL path classifier. Reading parser runs
 * ParserChainInitializer, which itself reads spiderLazy.value, so the first parser access also
 * builds the spider state. BaseParserConfig.app must be set by then or no scripts load. Both
 * lazies use Kotlin's default synchronized mode, so each initializer runs once.
 */
package fbd

import app.parser.chain.ParseSource
import com.synerix.android.ump.jsspider.ParserChainState
import logging.Logger2
// ---------------------------------------------------------------------------
// 统一的 FBD 解析入口
// ---------------------------------------------------------------------------

object FbdParserFactory {

    // ---- public API ----

    @JvmField
    val spiderLazy: Lazy<ParserChainState> = lazy(SpiderInitializer)

    val parser: ParseSource<Any> by lazy(ParserChainInitializer)

    /**
     * Sets the tag as a side effect and returns the Logger2 companion for chained calls.
     */
    fun logger(): Logger2.Companion {
        // ParserChainInitializer also calls Logger2.tag, with a different tag.
        Logger2.tag("FbdParser")
        return Logger2
    }

    // ---- URL 类型分类 ----

    fun classifyUrl(url: String?): String {
        if (url == null) return "Empty"
        // The first matching branch wins, so order matters: a URL with both /groups/ and /posts/
        // yields Group, and /login/ yields ipBan while /login.php? yields Login.
        return when {
            url.contains("/r/", ignoreCase = true) ||
                    url.contains("/reel/", ignoreCase = true) -> "Reel"
            url.contains("/p/", ignoreCase = true) ||
                    url.contains("/photo/", ignoreCase = true) ||
                    url.contains("/photos/", ignoreCase = true) ||
                    url.contains("/photo.php?", ignoreCase = true) -> "Photo"
            url.contains("/v/", ignoreCase = true) ||
                    url.contains("/video/", ignoreCase = true) ||
                    url.contains("/videos/", ignoreCase = true) ||
                    url.contains("/video.php?", ignoreCase = true) -> "Video"
            url.contains("/fb.gg/", ignoreCase = true) ||
                    url.contains("/gaming/", ignoreCase = true) -> "Game"
            url.contains("/groups/", ignoreCase = true) -> "Group"
            url.contains("/watch/", ignoreCase = true) ||
                    url.contains("/fb.watch/", ignoreCase = true) -> "Watch"
            url.contains("/posts/", ignoreCase = true) -> "Posts"
            url.contains("/stories/", ignoreCase = true) ||
                    url.contains("/story.php?", ignoreCase = true) -> "Story"
            url.contains("/login/", ignoreCase = true) -> "ipBan"
            url.contains("/login.php?", ignoreCase = true) -> "Login"
            url.contains("/profile.php?", ignoreCase = true) -> "Profile"
            url.contains("/help/", ignoreCase = true) -> "Help"
            url.contains("/events/", ignoreCase = true) -> "Events"
            else -> "other"
        }
    }
}
