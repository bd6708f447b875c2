/*
 * Sends a link, the error code of the parser that ran before and any known post id to a remote
 * function over OkHttp. The JSON it answers with is mapped onto a TikTokPostData wrapped in a
 * ParseResult. parse builds the request, turns transport failures and empty answers into result
 * codes, and hands the decoded object to toPostData. toPostData fills the post only when at least
 * one media url is present.
 */
package app.tiktok

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit

/**
 * Server side of the TikTok parse: a callable-function call (`{"data": {...}}` posted as JSON) whose
 * answer is read like [ParseCallback] reads it. Codes: 2000 success, 9901 timeout, 9902 no data,
 * 9903 failed call (both retried once by [ServerParser]).
 */
object TikTokParser {
    /**
     * The remote function that receives every server parse request.
     */
    private const val ENDPOINT = "https://functions.example/ParserTikTok"

    /**
     * Built on first use and shared by all calls. The 30-second call timeout bounds the whole
     * request, and going over it throws InterruptedIOException, which becomes code 9901.
     */
    private val client by lazy { OkHttpClient.Builder().callTimeout(30, TimeUnit.SECONDS).build() }

    /** [code] is the previous parser's result code, [info] the post id known so far. */
    fun parse(code: Int, source: String, info: String?): ParseResult<TikTokPostData?> {
        // When no post id is known, an empty string is sent in its place.
        val params = JSONObject().put("link", source).put("errCode", code).put("videoId", info ?: "")
        val body = JSONObject().put("data", params).toString()
            .toRequestBody("application/json; charset=utf-8".toMediaType())
        // A non-2xx response yields a null answer, which ends as code 9902 instead of a failure
        // code.
        val answer = try {
            client.newCall(Request.Builder().url(ENDPOINT).post(body).build()).execute().use { response ->
                if (response.isSuccessful) response.body?.string() else null
            }
        } catch (e: InterruptedIOException) {
            return ParseResult(source, 9901, "call function timeout", null)
        } catch (e: Exception) {
            return ParseResult(source, 9903, "need_retry", null)
        }
        // A body that is not valid JSON is treated the same as no answer.
        val json = answer?.let { runCatching { JSONObject(it) }.getOrNull() }
        // The fields are read from a "result" object when the answer wraps them, otherwise from
        // the top level.
        val output = json?.optJSONObject("result") ?: json
        val post = output?.let { toPostData(it) }
            ?: return ParseResult(source, 9902, "no data", null)
        // An empty targetUrl is passed on as null.
        return ParseResult(source, 2000, "success", post, targetUrl = output.optString("targetUrl").ifEmpty { null })
    }

    /** Null when the answer holds no media. */
    private fun toPostData(output: JSONObject): TikTokPostData? {
        val mediaList = output.optJSONArray("mediaList") ?: return null
        val post = TikTokPostData()
        val images = ArrayList<String>()
        // Later items of the same type overwrite earlier ones, so the last video or audio url
        // wins, while every image url is kept.
        for (i in 0 until mediaList.length()) {
            val media = mediaList.optJSONObject(i) ?: continue
            val url = media.optString("contentUrl")
            // The media type comes only from item 0, as in ParseCallback.
            when (media.optString("mediaType")) {
                "audio" -> { post.musicUrl = url; post.musicTitle = media.optString("contentTitle") }
                "video" -> { post.noWaterMarkVideoUrl = url; if (i == 0) post.mediaType = "video_no_water" }
                "image" -> { images.add(url); if (i == 0) post.mediaType = "image_no_water" }
            }
        }
        // A list with no usable video, audio or image items counts as no data.
        if (post.noWaterMarkVideoUrl == null && post.musicUrl == null && images.isEmpty()) return null
        post.authorId = output.optString("awemeId")
        post.authorNickName = output.optString("nickname")
        post.authorAvatar = output.optString("avatar")
        post.userId = output.optString("uniqueId")
        post.identityId = output.optString("authorId")
        post.text = output.optString("title")
        // Example: when item 0 is an image, the first image url becomes the cover and "cover" is
        // ignored.
        post.coverUrl = if (post.mediaType == "image_no_water" && images.isNotEmpty()) images[0] else output.optString("cover")
        post.images = images
        post.musicAuthor = output.optString("mp3Author")
        post.musicCover = output.optString("mp3Cover")
        post.videoHeader = output.optString("requestHeaders")
        post.audioHeader = output.optString("requestAudioHeaders")
        return post
    }
}
