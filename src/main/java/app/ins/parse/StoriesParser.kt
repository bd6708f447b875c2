/*
 * Fetches one story or highlight item over HTTP and turns the JSON reply into an InsPostData.
 * requestStoryInfo builds a cookie-carrying GET for one reel id, enqueues it on the shared OkHttp
 * client, and blocks for up to 10 seconds on a latch that the callback releases. The callback
 * writes its outcome into the captured fetchResult and message, and the caller reads them only
 * after the latch opens. parseInsPost walks reels_media to find the item matching the requested
 * media id or pk, and getBiggestImageUrl supplies that item's image. Every outcome, failures
 * included, comes back as a FetchResult with a numeric code and text, except a null return when no
 * id is given.
 */
package app.ins.parse

import com.synerix.android.ump.ins.data.InsPostBasicInfo
import com.synerix.android.ump.ins.data.InsPostData
import com.synerix.android.ump.ins.data.InsPostDataNode
import com.synerix.android.ump.ins.data.InsUserProfile
import com.google.gson.Gson
import logging.Logger2
import fetch.FetchResult
import network.HttpClient
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

object StoriesParser {
    /**
     * Returns null only when both highlightId and userId are null; otherwise it returns a
     * FetchResult. Codes by path: 2000 for a parsed item; 3001 when parsing gave nothing, cookies
     * are missing or the wait is interrupted; 3000 when the callback finished without setting a
     * result; 5553 for a network failure, a body read failure or a timeout. The HTTP call is
     * asynchronous, but this method blocks its calling thread for up to 10 seconds.
     */
    @JvmStatic
    fun requestStoryInfo(
        sourceUrl: String?,
        userId: String?,
        storiesId: String?,
        highlightId: String?,
        highlightMediaId: String?,
        cookies: String?,
        userAgent: String?
    ): FetchResult<InsPostData>? {
        Logger2.d { "StoriesP:: requestStoryInfo: url: $sourceUrl, userId: $userId, storiesId: $storiesId, highlightId: $highlightId, highlightMediaId: $highlightMediaId" }
        if (highlightId == null && userId == null) {
            return null
        }
        // A highlight id takes precedence: with highlightId "h1" and userId "u1", the URL asks for
        // reel_ids=h1.
        val id = highlightId ?: userId
        var request: Request? = null
        val builder = Request.Builder()
        builder.method("GET", null)
        // Without cookies no request is built, so request stays null and the method falls through
        // to the "cookie is null" result at the end; a missing user agent is sent as an empty
        // header.
        if (cookies != null) {
            builder.header("cookie", cookies)
            val ua = userAgent ?: ""
            builder.header("user-agent", ua)
            builder.header("x-ig-app-id", "IG_APP_ID_PLACEHOLDER")
            val graphQLApiUrl = "https://i.instagram.com/api/v1/feed/reels_media/?reel_ids=$id"
            builder.url(graphQLApiUrl)
            request = builder.build()
        }
        // These are written on the OkHttp callback thread and read here only after the latch; the
        // countDown/await pair makes those writes visible to this thread.
        var message: String? = ""
        var fetchResult: FetchResult<InsPostData>? = null
        if (request != null) {
            // Every exit of the callback below calls countDown exactly once; a path that skipped
            // it would make the caller wait the full 10 seconds.
            val countDownLatch = CountDownLatch(1)
            HttpClient.client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Logger2.d { "StoriesP:: requestStoryInfo onFailure: e: $e" }
                    fetchResult = FetchResult(
                        sourceUrl, 5553, "call onFailure e: " + e.message,
                        null as InsPostData?
                    )
                    countDownLatch.countDown()
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    val body = response.body
                    // A failed body read is reported with the same code as a network failure, and
                    // the callback returns early after releasing the latch.
                    val content = try {
                        body?.string()
                    } catch (e: IOException) {
                        Logger2.d { "StoriesP:: requestStoryInfo read body failed: e: $e" }
                        fetchResult = FetchResult(
                            sourceUrl, 5553, "read body e: " + e.message,
                            null as InsPostData?
                        )
                        countDownLatch.countDown()
                        return
                    }
                    Logger2.d { "StoriesP:: requestStoryInfo: isSuccessful: " + response.isSuccessful + ", reason: " + response.code + ", message: " + response.message + ", body: " + (if (content == null) null else content.length) }
                    // A non-2xx reply only sets message and leaves fetchResult null, so the caller
                    // returns code 3000. A successful reply with a null body leaves both
                    // untouched, with message still empty.
                    if (response.isSuccessful) {
                        var insPostData: InsPostData? = null
                        if (content != null) {
                            try {
                                // Unexpected JSON shapes can make parseInsPost throw JSONException
                                // or ClassCastException; both are caught here and insPostData
                                // stays null.
                                insPostData =
                                    parseInsPost(storiesId, highlightId, highlightMediaId, content)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                message = "parse error " + e.message
                            }
                            if (insPostData != null) {
                                fetchResult = FetchResult(
                                    sourceUrl, 2000, "success",
                                    insPostData
                                )
                            }
                            // Reached both when parsing threw and when no item matched, so both
                            // cases report 3001 "parse exception".
                            if (insPostData == null) {
                                fetchResult = FetchResult(
                                    sourceUrl,
                                    3001,
                                    "parse exception",
                                    insPostData
                                )
                            }
                        }
                    } else {
                        message = "code: " + response.code + ", message: " + response.message
                    }
                    countDownLatch.countDown()
                }
            })
            val completed: Boolean
            try {
                // await returns false when 10 seconds pass without a countDown. The enqueued call
                // is not cancelled here, so its callback may still run afterwards.
                completed = countDownLatch.await(10, TimeUnit.SECONDS)
            } catch (e: Exception) {
                Logger2.d { "StoriesP:: parseInner: ins server parse  await interruption !" }
                // An InterruptedException from await lands here and is reported as 3001.
                return FetchResult(
                    sourceUrl,
                    3001,
                    "await interruption",
                    null as InsPostData?
                )
            }
            if (completed) {
                val fetchResult2 = fetchResult
                if (fetchResult2 != null) {
                    return fetchResult2
                }
                // Example: a 404 reply with message "Not Found" yields code 3000 and text "no data
                // code: 404, message: Not Found".
                val stringBuilder = StringBuilder()
                stringBuilder.append("no data ")
                stringBuilder.append(message)
                return FetchResult(
                    sourceUrl,
                    3000,
                    stringBuilder.toString(),
                    null as InsPostData?
                )
            }
            Logger2.d { "StoriesP:: parseInner: ins server parse time out !" }
            return FetchResult(
                sourceUrl,
                5553,
                "call function timeout",
                null as InsPostData?
            )
        }
        // Reached only when cookies was null, because only then is request left unbuilt.
        return FetchResult(
            sourceUrl, 3001, "cookie is null",
            null as InsPostData?
        )
    }

    /**
     * Scans each reel in reels_media and returns the first item whose id equals the chosen media
     * id or whose pk equals storiesId. Returns null if reels_media is missing or no item matches.
     * Malformed content throws JSONException, and an array entry that is not an object throws
     * ClassCastException.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun parseInsPost(
        storiesId: String?,
        highlightId: String?,
        highlightMediaId: String?,
        content: String?
    ): InsPostData? {
        val jsonObject = JSONObject(content)
        val reelsMediaArray = jsonObject.optJSONArray("reels_media") ?: return null
        var k = 0
        val n = reelsMediaArray.length()
        while (k < n) {
            val media = reelsMediaArray.get(k) as JSONObject
            val userObj = media.optJSONObject("user")
            // The profile comes from the reel's user object, and optString turns missing fields
            // into empty strings. If user is absent, an empty profile is still attached to the
            // result.
            val userProfile = InsUserProfile()
            if (userObj != null) {
                userProfile.profilePicUrl = userObj.optString("profile_pic_url")
                userProfile.userName = userObj.optString("username")
                userProfile.ownerId = userObj.optString("pk")
                userProfile.fullName = userObj.optString("full_name")
                userProfile.isPrivate = userObj.optBoolean("is_private")
            }
            val mediaArray = media.optJSONArray("items")
            var finalMediaId: String? = null
            // Without a highlight media id, fall back to the reel's cover media
            if (highlightMediaId == null || (highlightMediaId.length > 0).not()) {
                val coverMedia = media.optJSONObject("cover_media")
                finalMediaId = if (coverMedia != null) coverMedia.optString("media_id") else null
            } else {
                finalMediaId = highlightMediaId
            }
            Logger2.d { "StoriesP:: parseUserMedia: highlightId: $highlightId, highMediaId: $finalMediaId, storiesId: $storiesId" }
            // With neither id there is nothing to match, so the whole scan returns null at once
            // instead of moving on to later reels.
            if (finalMediaId == null && storiesId == null) {
                return null
            }
            if (mediaArray != null) {
                var i = 0
                val len = mediaArray.length()
                while (i < len) {
                    val item = mediaArray.get(i) as JSONObject
                    // Either key is enough: an item with id "m1" matches finalMediaId "m1" even
                    // when storiesId names a different item.
                    if (!((finalMediaId != null && finalMediaId == item.optString("id")) ||
                                (storiesId != null && storiesId == item.optString("pk")))
                    ) {
                        ++i
                        continue
                    }
                    Logger2.d { "StoriesP:: parseUserMedia: 找到媒体资源了!!!：$item" }
                    val imageUrl = getBiggestImageUrl(item)
                    Logger2.d { "StoriesP:: parseUserMedia: imageUrl: $imageUrl" }
                    var videoUrl: String? = null
                    val mediaType = item.optInt("media_type")
                    // Only media_type 2 is checked for video_versions, and its first entry's url
                    // becomes the video URL; every other type keeps videoUrl null.
                    if (mediaType == 2) {
                        val videoArray = item.optJSONArray("video_versions")
                        if (videoArray != null && videoArray.length() > 0) {
                            val entry = videoArray.get(0)
                            val jsonObject1 = entry as JSONObject
                            videoUrl = jsonObject1.optString("url")
                        }
                    }
                    Logger2.d { "StoriesP:: parseUserMedia: videoUrl: $videoUrl" }
                    val caption = item.optString("accessibility_caption")
                    val insPostData = InsPostData()
                    val nodes = ArrayList<InsPostDataNode>()
                    val node = InsPostDataNode()
                    // isVideo depends only on whether a video URL was found, so a type-2 item
                    // without video_versions is stored as an image.
                    node.isVideo = videoUrl != null
                    node.mediaUrl = videoUrl
                    node.displayUrl = imageUrl
                    // itemId holds the requested storiesId rather than the matched item's id, so
                    // it is null for lookups made by media id alone.
                    node.itemId = storiesId
                    nodes.add(node)
                    insPostData.nodes = nodes

                    val basicInfo = InsPostBasicInfo()
                    basicInfo.displayUrl = imageUrl
                    basicInfo.caption = caption
                    insPostData.basicInfo = basicInfo

                    insPostData.userProfile = userProfile
                    // Records the simple class name "StoriesParser" as the producer of this
                    // result.
                    insPostData.parseClient = StoriesParser::class.java.getSimpleName()

                    Logger2.d { "StoriesP:: parseUserMedia: insPostData: " + Gson().toJson(insPostData) }
                    return insPostData
                }
            }
            ++k
        }
        return null
    }

    /**
     * Prefers image_versions2 over image_versions and returns the url of the first candidate
     * entry. Returns null when neither object exists or there are no candidates, and an empty
     * string when that candidate has no url field.
     */
    @Throws(JSONException::class)
    private fun getBiggestImageUrl(item: JSONObject): String? {
        var imageVersions = item.optJSONObject("image_versions2")
        if (imageVersions == null) imageVersions = item.optJSONObject("image_versions")
        if (imageVersions == null) return null
        val candidates = imageVersions.optJSONArray("candidates")
        if (candidates != null && candidates.length() > 0) {
            val entry = candidates.get(0)
            val jsonObject = entry as JSONObject
            return jsonObject.optString("url")
        }
        return null
    }
}
