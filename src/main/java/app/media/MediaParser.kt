/*
 * Turns a tweet link into a TwiPostData of video entries by calling one of four outside downloader
 * endpoints and mapping their JSON, or JSON embedded in an HTML page, into TwiPostNode items. Each
 * parser opens an HttpClient response inside use, so it is closed on every return and throw. Each
 * parser parses the body with org.json and keeps only mp4 or "video" entries. Width and height are
 * read from the response or else recovered from the video URL by parseVideoResolution. Failures
 * surface as BaseParseException codes: 3001 for bad input or page content, 3408 for an empty media
 * list, 3409 for one rejected item and 3410 for a failed or unusable response. The rest are
 * separate helpers: sRGB colour blending in linear light, NaN-checked rounding and a serialization
 * error builder.
 */
package app.media

import kotlin.reflect.KClass
import app.cache.IdCacheHolder
import app.parse.TwitterParser
import app.twitter.model.TwiPostData
import app.twitter.model.TwiPostNode
import app.twitter.model.TwiUserProfile
import com.synerix.android.ump.base.exception.BaseParseException
import network.HttpClient
import java.net.URLEncoder
import java.util.concurrent.Executor
import kotlin.math.pow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.serialization.SerializationException

object MediaParser {

    /**
     * A null or non-String cache entry makes the unchecked cast throw instead of returning null.
     */
    fun getCustomUserId(): String {
        return IdCacheHolder.idCache.get("app_custom_user_id") as String
    }

    /**
     * Decodes one sRGB channel in 0..1 to linear light, using a straight division below the
     * threshold and a power curve above it; for example 0.5 becomes ((0.555)/1.055)^2.4, about
     * 0.214, and 0.02 becomes about 0.00155.
     */
    fun toLinear(f: Float): Float {
        return if (f <= 0.04045f) {
            f / 12.92f
        } else {
            ((f + 0.055f) / 1.055f).toDouble().pow(2.4000000953674316).toFloat()
        }
    }

    /**
     * Inverse of toLinear, with the exponent being about 1/2.4, so 0.214 maps back to about 0.5;
     * the two functions round-trip up to float precision.
     */
    fun toSrgb(f: Float): Float {
        return if (f <= 0.0031308f) {
            f * 12.92f
        } else {
            (1.0549999475479126 * f.toDouble().pow(0.4166666567325592) - 0.054999999701976776).toFloat()
        }
    }

    /**
     * Blends two ARGB ints, with alpha interpolated directly and the RGB channels interpolated in
     * linear light; halfway from black to white gives toSrgb(0.5)*255, about 187.5, so channel 188
     * rather than the 128 a plain sRGB blend would give.
     */
    fun interpolateColor(fraction: Float, startColor: Int, endColor: Int): Int {
        // Equal colours or a fraction at or below 0 return the start unchanged, and a fraction at
        // or above 1 returns the end, so the lerp only runs for a fraction strictly between 0 and
        // 1.
        if (startColor == endColor || fraction <= 0.0f) return startColor
        if (fraction >= 1.0f) return endColor

        // Computes start + (value - start) * factor, so at factor 0 it yields start and at factor
        // 1 it yields value.
        val lerp = { value: Float, start: Float, factor: Float ->
            (value - start) * factor + start
        }

        // Each channel is taken by shifting its byte down and masking with 255, then scaled to
        // 0..1; alpha skips toLinear because it is not gamma-encoded.
        val startAlpha = ((startColor shr 24) and 255).toFloat() / 255.0f
        val startRed = toLinear(((startColor shr 16) and 255).toFloat() / 255.0f)
        val startGreen = toLinear(((startColor shr 8) and 255).toFloat() / 255.0f)
        val startBlue = toLinear((startColor and 255).toFloat() / 255.0f)

        val endAlpha = ((endColor shr 24) and 255).toFloat() / 255.0f
        val endRed = toLinear(((endColor shr 16) and 255).toFloat() / 255.0f)
        val endGreen = toLinear(((endColor shr 8) and 255).toFloat() / 255.0f)
        val endBlue = toLinear((endColor and 255).toFloat() / 255.0f)

        // The end value goes first and the start second, matching the lerp parameter order, so a
        // fraction of 0 stays at the start colour.
        val outAlpha = lerp(endAlpha, startAlpha, fraction)
        val outRed = lerp(endRed, startRed, fraction)
        val outGreen = lerp(endGreen, startGreen, fraction)
        val outBlue = lerp(endBlue, startBlue, fraction)

        val finalRed = toSrgb(outRed) * 255.0f
        val finalGreen = toSrgb(outGreen) * 255.0f
        val finalBlue = toSrgb(outBlue) * 255.0f
        // Math.round on a Float yields an Int; an alpha of 255 shifted left by 24 sets the sign
        // bit, which is the usual negative Int form of an opaque ARGB colour.
        return (Math.round(outAlpha * 255.0f) shl 24) or (Math.round(finalRed) shl 16) or (Math.round(finalGreen) shl 8) or Math.round(finalBlue)
    }

    /**
     * An executor that wraps a dispatcher gives that dispatcher back; anything else is wrapped in a
     * new executor dispatcher.
     */
    fun toDispatcher(executor: Executor): CoroutineDispatcher {
        return executor.asCoroutineDispatcher()
    }

    /**
     * Requires a tweet id in the input only as a check; the whole input, URL-encoded, is what gets
     * sent to the endpoint.
     */
    fun parseAioTwitter(input: String): TwiPostData {
        val tweetId = TwitterParser.extractTweetId(input)
        if (tweetId.isNullOrEmpty()) {
            throw BaseParseException(3001, "Status id is null or empty")
        }
        val apiUrl = "https://aiovideodownloader.com/api/twitter?url=" + URLEncoder.encode(input, "UTF-8")
        val headers = hashMapOf(Pair("User-Agent", "okhttp/4.12.0"))

        // Reads the response headers and body inside use, so the response is closed before the
        // result or exception leaves.
        val response = HttpClient.request(apiUrl, null, headers)
        return response.use { result ->
            var parsedData: TwiPostData? = null
            // A non-success HTTP status leaves parsedData null and ends in the 3410 throw below.
            if (result.isSuccessful) {
                val responseBody = result.body?.string()
                // A body that is not valid JSON makes the JSONObject constructor throw
                // JSONException, which passes up to the caller.
                val jsonObject = responseBody?.let { org.json.JSONObject(it) }
                val mediaArray = jsonObject?.optJSONArray("media_extended")
                // A missing body, a missing media_extended array or an empty one all end as 3408.
                if (jsonObject == null || mediaArray == null || mediaArray.length() == 0) {
                    throw BaseParseException(3408, "Can not find media")
                }

                // optString yields an empty string for an absent key, which is why the profile
                // below depends on userName being non-empty.
                val userName = jsonObject.optString("user_name")
                val userProfileImageUrl = jsonObject.optString("user_profile_image_url")
                val text = jsonObject.optString("text")
                removeTcoUrl(text)

                val postData = TwiPostData()
                val mediaNodes = mutableListOf<TwiPostNode>()
                for (i in 0 until mediaArray.length()) {
                    val mediaObject = mediaArray.getJSONObject(i)
                    // Items of other types are skipped, so a response of only photos still returns
                    // a post with an empty node list.
                    if (mediaObject.optString("type") == "video") {
                        val videoUrl = mediaObject.getString("url")
                        val thumbnailUrl = mediaObject.optString("thumbnail_url")
                        // duration_millis is turned into whole seconds by integer division, so
                        // 15500 becomes 15; an absent value reads as 0.
                        val durationMillis = mediaObject.optInt("duration_millis")
                        val resolution = parseVideoResolution(videoUrl)
                        val mediaNode = TwiPostNode()
                        mediaNode.displayUrl = thumbnailUrl
                        mediaNode.videoUrl = videoUrl
                        mediaNode.type = "video"
                        mediaNode.width = resolution.first
                        mediaNode.height = resolution.second
                        mediaNode.duration = durationMillis / 1000
                        mediaNodes.add(mediaNode)
                    }
                }
                postData.twiMediaNodes = mediaNodes
                if (userName.isNotEmpty()) {
                    val userProfile = TwiUserProfile()
                    userProfile.userName = userName
                    userProfile.profilePicUrl = userProfileImageUrl
                    postData.twiUserProfile = userProfile
                }
                parsedData = postData
            }
            if (parsedData == null) {
                throw BaseParseException(3410, "Can not find media")
            }
            parsedData
        }
    }

    /**
     * Builds the request from the extracted tweet id rather than the raw input, and sends the
     * authorization header along with it.
     */
    fun parseTweeload(input: String): TwiPostData {
        val tweetId = TwitterParser.extractTweetId(input)
        if (tweetId.isNullOrEmpty()) {
            throw BaseParseException(3001, "Status id is null or empty")
        }
        val apiUrl = "https://tweeload.aculix.net/status/" + tweetId + ".json"
        val authorization = "YOUR_TWEELOAD_AUTHORIZATION_KEY"
        val headers = hashMapOf(Pair("User-Agent", "okhttp/4.12.0"), Pair("authorization", authorization))

        HttpClient.request(apiUrl, null, headers).use { response ->
            if (response.isSuccessful) {
                val responseBody = response.body?.string()
                val jsonObject = responseBody?.let { org.json.JSONObject(it) }
                val tweetObject = jsonObject?.optJSONObject("tweet")
                // Requires both an HTTP success and a JSON code field equal to 200, plus a tweet
                // object; failing any of these falls through to the 3410 throw.
                if (jsonObject != null && jsonObject.optInt("code") == 200 && tweetObject != null) {
                    val mediaObject = tweetObject.optJSONObject("media")
                    val text = tweetObject.optString("text")
                    removeTcoUrl(text)
                    if (mediaObject != null) {
                        // Falls back to GIFs when there are no videos
                        val videos = mediaObject.optJSONArray("videos")
                        // takeIf turns an empty videos array into null, so the gifs array is used
                        // when videos is absent or empty.
                        val videoArray = videos?.takeIf { it.length() > 0 } ?: mediaObject.optJSONArray("gifs")
                        if (videoArray == null || videoArray.length() == 0) {
                            throw BaseParseException(3408, "Can not find media")
                        }
                        // Only the first video or gif item is read; any further items in the array
                        // are ignored.
                        val videoObject = videoArray.optJSONObject(0)
                        val postData = TwiPostData()
                        val thumbnailUrl = videoObject.optString("thumbnail_url")
                        val videoUrlArray = videoObject.optJSONArray("video_urls")
                        val durationString = videoObject.optString("duration")

                        // The duration arrives as a string, is parsed as a float and is truncated,
                        // so "12.8" becomes 12; text that is not numeric gives null and then 0 at
                        // the node.
                        val durationValue = durationString.toFloatOrNull()
                        val durationSeconds = durationValue?.toInt()

                        // Without video_urls the post is still returned, with twiMediaNodes left
                        // unset.
                        if (videoUrlArray != null && videoUrlArray.length() > 0) {
                            val mediaNodes = mutableListOf<TwiPostNode>()
                            for (i in 0 until videoUrlArray.length()) {
                                val videoUrlObject = videoUrlArray.getJSONObject(i)
                                if (videoUrlObject.optString("content_type") == "video/mp4") {
                                    val videoUrl = videoUrlObject.getString("url")
                                    val resolution = parseVideoResolution(videoUrl)
                                    val mediaNode = TwiPostNode()
                                    mediaNode.displayUrl = thumbnailUrl
                                    mediaNode.videoUrl = videoUrl
                                    mediaNode.type = "video"
                                    mediaNode.width = resolution.first
                                    mediaNode.height = resolution.second
                                    mediaNode.duration = durationSeconds ?: 0
                                    mediaNodes.add(mediaNode)
                                }
                            }
                            postData.twiMediaNodes = mediaNodes
                        }
                        // Returning from inside use still closes the response first.
                        return postData
                    }
                }
            }
            throw BaseParseException(3410, "Can not find media")
        }
    }

    /**
     * Works like parseTweeload on a different response shape, sending a set of browser-style
     * request headers.
     */
    fun parseTwitterPicker(input: String): TwiPostData {
        val tweetId = TwitterParser.extractTweetId(input)
        if (tweetId.isNullOrEmpty()) {
            throw BaseParseException(3001, "Status id is null or empty")
        }
        val apiUrl = "https://api.twitterpicker.com/tweet/mediav2?id=" + tweetId + "&gt=2&capmode=true"
        val headers = hashMapOf(
            Pair("User-Agent", "Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/126.0.0.0 Mobile Safari/537.36"),
            Pair("Sec-Fetch-Site", "cross-site"),
            Pair("Sec-Fetch-Mode", "cors"),
            Pair("Accept-Language", "en-US,en;q=0.9"),
            Pair("Sec-Fetch-Dest", "empty"),
            Pair("sec-ch-ua", "\"Not/A)Brand\";v=\"8\", \"Chromium\";v=\"126\", \"Google Chrome\";v=\"126\""),
            Pair("sec-ch-ua-mobile", "?1"),
            Pair("Sec-Ch-Ua-Platform", "Android"),
            Pair("Sec-Fetch-Dest", "empty"),
            Pair("Sec-Fetch-Mode", "cors"),
            Pair("Sec-Fetch-Site", "cross-site"),
            Pair("Origin", "https://twittervid.com"),
            Pair("Priority", "u=1, i"),
            Pair("Pragma", "no-cache"),
            Pair("Cache-Control", "no-cache"),
            Pair("X-Cap", "capmode"),
        )

        HttpClient.request(apiUrl, null, headers).use { response ->
            if (response.isSuccessful) {
                val responseBody = response.body?.string()
                val jsonObject = responseBody?.let { org.json.JSONObject(it) }
                val mediaObject = jsonObject?.optJSONObject("media")
                if (mediaObject != null) {
                    // Falls back to GIFs when there are no videos
                    val videos = mediaObject.optJSONArray("videos")
                    val videoArray = videos?.takeIf { it.length() > 0 } ?: mediaObject.optJSONArray("gifs")
                    if (videoArray == null || videoArray.length() == 0) {
                        throw BaseParseException(3408, "Can not find media")
                    }
                    val videoObject = videoArray.optJSONObject(0)
                    // A first item carrying this fixed id is rejected with 3409 instead of being
                    // returned.
                    if (videoObject.optString("id") == "1640371763195576320") {
                        throw BaseParseException(3409, "Can not find media")
                    }
                    val postData = TwiPostData()
                    val thumbnailUrl = videoObject.optString("thumbnail")
                    val variantsArray = videoObject.optJSONArray("variants")
                    val durationMillis = videoObject.optInt("duration_ms")
                    if (variantsArray != null && variantsArray.length() > 0) {
                        val mediaNodes = mutableListOf<TwiPostNode>()
                        for (i in 0 until variantsArray.length()) {
                            val variantObject = variantsArray.getJSONObject(i)
                            // Unlike the optString checks elsewhere, getString and getInt throw
                            // JSONException when a variant lacks content_type, url, width or
                            // height.
                            if (variantObject.getString("content_type") == "video/mp4") {
                                val videoUrl = variantObject.getString("url")
                                // Width and height come straight from the variant, so
                                // parseVideoResolution is not needed on this path.
                                val width = variantObject.getInt("width")
                                val height = variantObject.getInt("height")
                                val mediaNode = TwiPostNode()
                                mediaNode.displayUrl = thumbnailUrl
                                mediaNode.videoUrl = videoUrl
                                mediaNode.type = "video"
                                mediaNode.width = width
                                mediaNode.height = height
                                mediaNode.duration = durationMillis / 1000
                                mediaNodes.add(mediaNode)
                            }
                        }
                        postData.twiMediaNodes = mediaNodes
                    }
                    return postData
                }
            }
            throw BaseParseException(3410, "Can not find media")
        }
    }

    /**
     * Skips the tweet id check and sends the URL-encoded input to a web page, then reads the data
     * embedded in the returned HTML.
     */
    fun parseTwitterXz(input: String): TwiPostData {
        val encodedInput = URLEncoder.encode(input, "UTF-8")
        val pageUrl = "https://twitterxz.com/parse/" + encodedInput
        val userAgent = "Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/"
        val headers = hashMapOf(Pair("User-Agent", userAgent))

        // use evaluates to the body text on success and null otherwise, so a failed request and an
        // empty body both reach the 3001 throw.
        val html = HttpClient.request(pageUrl, null, headers).use { response ->
            if (response.isSuccessful) {
                response.body?.string()
            } else {
                null
            }
        }
        if (html == null || html.isEmpty()) {
            throw BaseParseException(3001, "Can not get web page")
        }

        // Extracts the JSON payload of the __NEXT_DATA__ script tag
        val nextDataPattern = Regex("<script.*__NEXT_DATA__.*?>(.+?)</script>")
        // Without DOTALL the dots do not cross line breaks, so the script tag and its payload must
        // sit on one line; the lazy group stops at the first closing script tag.
        val nextDataMatch = nextDataPattern.find(html)
        val nextDataContent = nextDataMatch?.groupValues?.get(1)
        if (nextDataContent == null || nextDataContent.isEmpty()) {
            throw BaseParseException(3001, "Can not find next-data in web page")
        }

        val nextDataJson = org.json.JSONObject(nextDataContent)
        val propsJson = nextDataJson.optJSONObject("props")
        val pagePropsJson = propsJson?.optJSONObject("pageProps")
        // optString returns an empty string when the key is absent, so only a non-empty error
        // value aborts.
        val errorMessage = pagePropsJson?.optString("error")
        if (errorMessage != null && errorMessage.isNotEmpty()) {
            throw BaseParseException(3001, "Error code: $errorMessage")
        }

        val twitterInfoJson = pagePropsJson?.optJSONObject("twitterInfo")
            ?: throw BaseParseException(3001, "Can not find twitterInfo in web page")

        val videoInfosArray = twitterInfoJson.optJSONArray("videoInfos")
        if (videoInfosArray != null && videoInfosArray.length() > 0) {
            val thumbnailUrl = twitterInfoJson.optString("mediaUrl")
            val mediaNodes = mutableListOf<TwiPostNode>()
            for (i in 0 until videoInfosArray.length()) {
                val videoInfoObject = videoInfosArray.getJSONObject(i)
                // Only mp4 entries become nodes, each taking the page-level mediaUrl as its
                // thumbnail.
                if (videoInfoObject.optString("content_type") == "video/mp4") {
                    val videoUrl = videoInfoObject.optString("url")
                    val resolution = parseVideoResolution(videoUrl)
                    val mediaNode = TwiPostNode()
                    mediaNode.displayUrl = thumbnailUrl
                    mediaNode.videoUrl = videoUrl
                    mediaNode.type = "video"
                    mediaNode.width = resolution.first
                    mediaNode.height = resolution.second
                    // Every node gets a duration of 10 rather than a value read from the page.
                    mediaNode.duration = 10
                    mediaNodes.add(mediaNode)
                }
            }
            val postData = TwiPostData()
            postData.twiMediaNodes = mediaNodes
            return postData
        }

        // Reached when videoInfos is absent or empty.
        throw BaseParseException(3001, "Can not find videoInfos in twitterInfo in web page")
    }

    fun removeTcoUrl(input: String) {
        try {
            // Checks whether the text ends with a t.co short link
            val lastChars = input.substring(input.length - 23)
            // The false argument makes the prefix match case-sensitive.
            if (lastChars.startsWith("https://t.co/", false)) {
                input.removeSuffix(lastChars)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Reads the WIDTHxHEIGHT path segment of a video URL, so a path containing vid/avc1/1280x720/
     * gives (1280, 720).
     */
    fun parseVideoResolution(videoUrl: String): Pair<Int, Int> {
        val pixelPattern = Regex("vid/avc1/(\\d+)x(\\d+)/")
        try {
            val matchResult = pixelPattern.find(videoUrl)
            if (matchResult != null) {
                val width = matchResult.groupValues[1].toInt()
                val height = matchResult.groupValues[2].toInt()
                return Pair(width, height)
            }
        } catch (_: Exception) {
            // A digit run too long for an Int makes toInt throw NumberFormatException, which is
            // caught here and mapped to (0, 0).
            return Pair(0, 0)
        }
        // URLs without the avc1 segment also give (0, 0), so callers cannot tell an unknown size
        // apart from a failed parse.
        return Pair(0, 0)
    }

    /**
     * Zero passes; for a name of "offset" and a value of -5 the message reads "offset (-5) must be
     * >= 0".
     */
    fun requireNonNegative(value: Long, name: String) {
        if (value < 0L) {
            throw IllegalArgumentException(name + " (" + value + ") must be >= 0")
        }
    }

    /**
     * Math.round on a Float rounds half up, so 2.5f gives 3 and -2.5f gives -2, and it saturates
     * at the Int bounds; only NaN is rejected.
     */
    fun roundFloatToInt(value: Float): Int {
        if (value.isNaN()) {
            throw IllegalArgumentException("Cannot round NaN value.")
        }
        return Math.round(value)
    }

    /**
     * Math.round on a Double returns a Long, so values past the Int range are clamped here first;
     * otherwise 3e9 would wrap to a negative Int through toInt.
     */
    fun roundToInt(value: Double): Int {
        if (value.isNaN()) {
            throw IllegalArgumentException("Cannot round NaN value.")
        } else if (value > Int.MAX_VALUE.toDouble()) {
            return Int.MAX_VALUE
        } else if (value < Int.MIN_VALUE.toDouble()) {
            return Int.MIN_VALUE
        } else {
            return Math.round(value).toInt()
        }
    }

    /**
     * Math.round on a Double already saturates at the Long bounds, so only NaN needs a check.
     */
    fun roundToLong(value: Double): Long {
        if (value.isNaN()) {
            throw IllegalArgumentException("Cannot round NaN value.")
        }
        return Math.round(value)
    }

    /**
     * Declared to return Nothing so callers can use it where any type is expected; it always
     * throws SerializationException.
     */
    fun throwMissingSubclassSerializer(baseClass: KClass<*>, subclassName: String?): Nothing {
        val scopeMessage = "in the polymorphic scope of '${baseClass.simpleName}'"
        // A null subclass name means no discriminator was found; otherwise, for a base class Shape
        // and a name "circle", the message begins "Serializer for subclass 'circle' is not found
        // in the polymorphic scope of 'Shape'".
        val message = if (subclassName == null) {
            "Class discriminator was missing and no default serializers were registered " + scopeMessage + '.'
        } else {
            buildString {
                append("Serializer for subclass '")
                append(subclassName)
                append("' is not found ")
                append(scopeMessage)
                append(".\nCheck if class with serial name '")
                append(subclassName)
                append("' exists and serializer is registered in a corresponding SerializersModule.\n")
                append("To be registered automatically, class '")
                append(subclassName)
                append("' has to be '@Serializable', and the base class '")
                append(baseClass.simpleName)
                append("' has to be sealed and '@Serializable'.")
            }
        }
        throw SerializationException(message)
    }
}
