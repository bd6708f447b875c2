/*
 * Turns a post, reel or tv link into a numeric media id and fetches that media's info, blocking
 * the caller until the callback stores a result or the wait ends. The link is normalised, the
 * short code is read as a base-64 number, and when a cookie is given a GET is enqueued with
 * ReelPostCallback; a CountDownLatch and two ObjectRefs carry the outcome back. Every path returns
 * a FetchResult, never null.
 */
package app.obnenex

import com.synerix.android.ump.ins.data.InsPostData
import fetch.FetchResult
import network.HttpClient
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import logging.Logger2
import okhttp3.Request

internal object InsMediaParser {

    @JvmStatic
    fun parseMedia(
        shortCode: String,
        url: String,
        cookie: String?,
        userAgent: String?
    ): FetchResult<InsPostData>? {
        // Normalises the link so the short code is followed by a slash: "…/p/ABC" becomes
        // "…/p/ABC/" and "…/p/ABC?x=1" becomes "…/p/ABC/?x=1"; a link already holding "/?" is
        // kept.
        val link1 = if (url.contains("/?", false)) {
            url
        } else if (!url.contains("?") && !url.endsWith("/")) {
            "$url/"
        } else {
            url.replace("?", "/?")
        }
        // The lookarounds are not part of the match, and the greedy group runs to the last slash,
        // so group(0) of "…/p/ABC/?x=1" is just "ABC".
        val matcher = (Pattern.compile("(?<=/reel/|/p/|/tv/)(.*)(?=/\\??)").matcher(link1))
        var mediaId: String? = null
        if (matcher.find()) {
            if (matcher.groupCount() > 0) {
                val lastKey = matcher.group(0)
                var num = 0L
                Logger2.log {
                    "getMediaId: shortCode: $lastKey"
                }
                if (lastKey != null) {
                    // Reads the short code as a base-64 number to get the media id.
                    for (i in lastKey.indices) {
                        val char = lastKey[i]
                        // Example: "BA" gives 1 * 64 + 0 = 64.
                        num = num * 64 + "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".indexOf(
                            char
                        )
                    }
                    Logger2.log {
                        "getMediaId: num: $num"
                    }
                }
                // Set even when the group is null, in which case the id is "0".
                mediaId = num.toString()
            }
        }

        var parseResult: FetchResult<InsPostData>? = null
        if (mediaId != null) {
            val mediaId = mediaId
            Logger2.log {
                "InsParser:: requestReelPostInfo: mediaId: $mediaId, url: $shortCode"
            }
            val builder = Request.Builder()
            builder.method("GET", null)
            var request: Request? = null
            // Without a cookie no request is built, and control falls through to the "cookie is
            // null" result.
            if (cookie != null) {
                builder.addHeader("cookie", cookie)
                builder.addHeader("user-agent", (userAgent ?: ""))
                builder.addHeader("x-ig-app-id", "YOUR_IG_APP_ID")
                builder.url("https://i.instagram.com/api/v1/media/$mediaId/info/")
                request = builder.build()
            }
            val errorRef = Ref.ObjectRef<String>()
            errorRef.element = ""
            if (request != null) {
                val resultRef = Ref.ObjectRef<FetchResult<InsPostData>>()
                val latch = CountDownLatch(1)
                HttpClient.client.newCall(request).enqueue(ReelPostCallback(latch, resultRef, shortCode, errorRef))
                return try {
                    // Waits at most 10 seconds. resultRef stays unset when the callback saw a
                    // failed status or no body, and then errorRef's text goes into a 3000 result.
                    if (latch.await(10L, TimeUnit.SECONDS)) {
                        resultRef.element ?: FetchResult(
                            shortCode, 3000, "no data " + errorRef.element, null
                        )
                    } else {
                        Logger2.log(ParseTimeoutLog)
                        FetchResult(shortCode, 5553, "call function timeout", null)
                    }
                } catch (e: Exception) {
                    Logger2.log(ParseInterruptLog)
                    FetchResult(shortCode, 3001, "await interruption", null)
                }
            }
            // Reached only when the cookie was null, since a built request always returns above.
            parseResult= FetchResult(
                shortCode, 3001, "cookie is null", null
            )
        }
        if (mediaId == null) {
            Logger2.log(NullMediaIdLog)
            parseResult= FetchResult(
                shortCode, 3000, "mediaId is null", null
            )
        }
        return parseResult
    }
}
