/*
 * Turns a tweet link into a TwiPostData holding the author profile and the media nodes, which are
 * photo, video or animated GIF entries. parseTweetWithFallbacks drives the whole flow. It first
 * tries the anonymous guest-token GraphQL lookup, then a cookie-authenticated TweetDetail lookup,
 * then external parse tasks in a fixed order, and it stops at the first result with code 2000.
 * Both GraphQL paths walk the returned JSON through shared helpers: parseMediaArray,
 * parseVariants, parseUnifiedCard and parseBindingPhotos. Failures are raised as
 * BaseParseException with numeric codes, and the caller turns them into FetchResult failures. The
 * guest token, its timestamp and the dataObject request template live in this singleton and are
 * reused across calls.
 */
package app.parse

import androidx.core.os.bundleOf
import app.twitter.model.TwiPostData
import app.twitter.model.TwiPostNode
import app.twitter.model.TwiUserProfile
import com.synerix.android.ump.base.exception.BaseParseException
import errors.ErrorCodes
import fetch.FetchResult
import network.HttpClient
import app.net.HttpResultHelper
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

object TwitterParser {
    /**
     * Cached guest token with the wall-clock time it was obtained. parseGuestTweet replaces both
     * once the token is empty or more than one hour old.
     */
    private var guestToken: String? = null
    private var guestTokenTime: Long = 0

    /**
     * Sent as the Authorization header on the guest-token activation call, on the guest tweet
     * lookup and on the cookie-authenticated lookup.
     */
    private val bearerToken by lazy {
        "Bearer YOUR_BEARER_TOKEN"
    }
    private val jsonMediaType = "application/json;charset=UTF-8".toMediaType()
    private val photoSuffixes by lazy { listOf("_small", "_large", "", "_x_large", "_original") } //尺寸后缀
    /**
     * Variables and features for the TweetDetail request in parseWithLogin. The object is built
     * once and shared, and parseWithLogin overwrites focalTweetId in it before every request, so
     * the encoded query always carries the latest tweet id.
     */
    private val dataObject by lazy {
        JSONObject().apply {
            putOpt("variables", JSONObject().apply {
                put("focalTweetId", "")
                put("includePromotedContent", true)
                put("with_rux_injections", false)
                put("withBirdwatchNotes", true)
                put("withCommunity", true)
                put("withDownvotePerspective", false)
                put("withQuickPromoteEligibilityTweetFields", true)
                put("withReactionsMetadata", false)
                put("withReactionsPerspective", false)
                put("withSuperFollowsTweetFields", true)
                put("withSuperFollowsUserFields", true)
                put("withV2Timeline", true)
                put("withVoice", true)
            })
            putOpt("features", JSONObject().apply {
                put("graphql_is_translatable_rweb_tweet_is_translatable_enabled", false)
                put("interactive_text_enabled", true)
                put("responsive_web_edit_tweet_api_enabled", true)
                put("responsive_web_enhance_cards_enabled", true)
                put("responsive_web_graphql_timeline_navigation_enabled", false)
                put("responsive_web_text_conversations_enabled", false)
                put("responsive_web_uc_gql_enabled", true)
                put("standardized_nudges_misinfo", true)
                put(
                    "tweet_with_visibility_results_prefer_gql_limited_actions_policy_enabled",
                    false
                )
                put("tweetypie_unmention_optimization_enabled", true)
                put(
                    "unified_cards_ad_metadata_container_dynamic_card_content_query_enabled",
                    true
                )
                put("verified_phone_label_enabled", false)
                put("vibe_api_enabled", true)
            })
        }
    }

    /**
     * Downloads a VMAP-style XML document and collects every tw:videoVariant whose content_type is
     * video/mp4 as a video node. It returns null only when xmlUrl is null. A failed HTTP response
     * or an empty body yields an empty list, and callers check both cases together with
     * isNullOrEmpty.
     */
    private fun parseXmlVariants(xmlUrl: String?): ArrayList<TwiPostNode>? {
        xmlUrl ?: return null
        val xmlResponse = HttpClient.request(xmlUrl).use {
            if (it.isSuccessful) it.body?.string() else ""
        }
        val result = ArrayList<TwiPostNode>()
        // A non-successful response was mapped to "" above, so this single check stops before the
        // XML parser ever sees an empty input.
        if (xmlResponse.isNullOrEmpty()) return result
        val parser = XmlPullParserFactory.newInstance().newPullParser()
        parser.setInput(xmlResponse.byteInputStream(), "UTF-8")
        var eventType: Int = parser.eventType
        while (eventType != XmlPullParser.END_DOCUMENT) {
            val tagName = parser.name
            // parser.name is only meaningful on tag events, so the START_TAG check comes first;
            // other event types simply advance to the next event.
            if (eventType == XmlPullParser.START_TAG && tagName == "tw:videoVariant" &&
                parser.getAttributeValue(null, "content_type") == "video/mp4"
            ) {
                parser.getAttributeValue(null, "url")?.let { url ->
                    if (url.isNotEmpty()) {
                        result.add(TwiPostNode().apply {
                            // The url attribute is percent-encoded in the XML, so it is decoded
                            // before the resolution regex runs. Otherwise an encoded slash would
                            // hide the "/WxH/" segment.
                            videoUrl = URLDecoder.decode(url, "UTF-8")
                            val resolution = parseResolution(videoUrl!!)
                            width = resolution[0]
                            height = resolution[1]
                            type = "video"
                        })
                    }
                }
            }
            eventType = parser.next()
        }

        return result
    }

    //从url中的"/宽x高/"片段获取尺寸
    private fun parseResolution(url: String): Array<Int> {
        // Takes the first "/digits x digits/" segment. For example, ".../vid/1280x720/a.mp4" gives
        // [1280, 720]. A URL without such a segment, or digits too large for Int, gives 0 for that
        // side.
        val matcher = Pattern.compile("/(\\d+)x(\\d+)/").matcher(url)
        if (matcher.find()) {
            val width = matcher.group(1)?.toIntOrNull() ?: 0
            val height = matcher.group(2)?.toIntOrNull() ?: 0
            return arrayOf(width, height)
        }
        return arrayOf(0, 0)
    }

    /**
     * @param url "https://twitter.com/user_test/status/1234567812345678912" or
     * "https://twitter.com/i/web/status/1234567812345678912"
     * @return "1234567812345678912"
     */
    fun extractTweetId(url: String): String? {
        //@formatter:off
        val pattern: Pattern = Pattern.compile(".*(?:(?:i/web|[^/]+)/status|statuses)/(\\d+).*")
        //@formatter:on
        val matcher = pattern.matcher(url)
        return if (matcher.matches()) matcher.group(1).orEmpty() else null
    }

    //获取card中key的对应值
    private fun getCardValue(key: String, bindingValues: JSONObject?): String? {
        bindingValues ?: return null
        val card = bindingValues.optJSONObject(key)
        card ?: return null
        // Each card entry names its own value field through its type. For example,
        // {"type":"STRING","string_value":"abc"} is read from "string_value" and returns "abc". A
        // missing key or a missing bindings object gives null; a missing value field gives the
        // empty string from optString.
        val cardType = card.optString("type").lowercase(Locale.ROOT)
        val cardValueKey = "${cardType}_value"
        return card.optString(cardValueKey)
    }

    //获取player image link
    private fun getPlayerImageUrl(bindingValues: JSONObject?): String? {
        bindingValues ?: return null
        // The suffixes are tried in list order, so the first usable size wins: _small, then
        // _large, then no suffix, then _x_large, then _original.
        for (suffix in photoSuffixes) {
            val playerImageKey = "player_image$suffix"
            val playerImage = bindingValues.optJSONObject(playerImageKey)
            val imageUrl = playerImage?.optJSONObject("image_value")?.optString("url")
            // Placeholder images are skipped so that the loop goes on to a real thumbnail. If
            // nothing usable is found, the result is null.
            if (!imageUrl.isNullOrEmpty() && !imageUrl.contains("/player-placeholder")) return imageUrl
        }
        return null
    }

    /**
     * Runs block exactly once and returns its FetchResult unchanged. The name and timing values do
     * not affect what the caller receives.
     */
    private fun measureRequest(name: String, block: () -> FetchResult<TwiPostData>): FetchResult<TwiPostData> {
        val start = System.currentTimeMillis()
        return block().also {
            val end = System.currentTimeMillis()
        }
    }

    /**
     * Runs the parse strategies in sequence and returns as soon as one reports code 2000. Guest
     * results with codes 3420 or 3423 are returned at once, because those codes mean the tweet is
     * deleted or the account is suspended. The login attempt runs only when a non-empty cookie is
     * supplied. If every fallback task fails, the method returns the guest or login result rather
     * than a fallback's own failure.
     */
    fun parseTweetWithFallbacks(url: String, cookie: String?): FetchResult<TwiPostData> {
        var result = measureRequest("parseNoLogin") {
            try {
                FetchResult(url, 2000, "success", parseGuestTweet(url))
            } catch (e: Exception) {
                HttpResultHelper.failure(
                    ErrorCodes.codeOf(e),
                    url,
                    "[${e.javaClass.simpleName}]${e.message}"
                )
            }
        }
        //成功、已删除或账号被封时直接返回
        if (result.code == 2000 || result.code == 3420 || result.code == 3423) {
            return result
        }
        //使用cookie登录解析
        if (!cookie.isNullOrEmpty()) {
            // The guest failure code is logged with the login attempt, so the cause that triggered
            // the login path can be traced.
            val realCause = result.code

            ParseTracker.ParseEvents.logEvent(
                ParseTracker.app,
                "tw_login_parse_start",
                bundleOf("real_cause" to realCause.toString(), "site" to url)
            )

            // This overwrites result, so from here on the final fallback return reports the login
            // failure, not the guest failure.
            result = measureRequest("parseWithLogin") {
                try {
                    FetchResult(url, 2000, "success", parseWithLogin(url, cookie))
                } catch (e: Exception) {
                    HttpResultHelper.failure(
                        ErrorCodes.codeOf(e),
                        url,
                        "[${e.javaClass.simpleName}]${e.message}"
                    )
                }
            }

            ParseTracker.ParseEvents.logEvent(
                ParseTracker.app,
                "tw_login_parse_end",
                bundleOf("real_cause" to result.code.toString(), "site" to url)
            )

            if (result.code == 2000) {
                return result
            }
        }

        // This cause is passed to every fallback start report. It is the code of the last built-in
        // attempt: login if a cookie was given, otherwise guest.
        val real_cause = result.code

        // Define fallback tasks with their parsing logic
        val fallbackOrder = try {
            // The order comes from a JSON array literal and is lowercased. If parsing throws, the
            // same four names are used from a plain list. Names not handled in the when below are
            // skipped silently.
            JSONArray("[\"tweeload\", \"xz\", \"aio\", \"server\"]").let { array ->
                List(array.length()) { array.optString(it).lowercase(Locale.ROOT) }
            }
        } catch (e: Exception) {
            listOf(
                "tweeload",
                "xz",
                "aio",
                "server",
            )
        }
        // Each task is reported before and after it runs. The first task that returns 2000 wins,
        // and its message is replaced so the success path can be identified.
        for (method in fallbackOrder) {
            when (method) {
                "tweeload" -> {
                    ParseTracker.ParseEvents.reportParseStart(real_cause, url, method)

                    val newResult =
                        measureRequest("tweeload") { TweeloadParseTask(url)() }

                    ParseTracker.ParseEvents.reportParseEnd(newResult.code, url, method)
                    if (newResult.code == 2000) {
                        newResult.message = "Success with parseWithTweeload"
                        return newResult
                    }
                }

                "xz" -> {
                    ParseTracker.ParseEvents.reportParseStart(real_cause, url, method)

                    val newResult =
                        measureRequest("xz") { XzHtmlParseTask(url)() }

                    ParseTracker.ParseEvents.reportParseEnd(newResult.code, url, method)
                    if (newResult.code == 2000) {
                        newResult.message = "Success with parseWithXzWebPage"
                        return newResult
                    }
                }

                "aio" -> {
                    ParseTracker.ParseEvents.reportParseStart(real_cause, url, method)

                    // AiovideoParseTask is constructed with 0 and the url, and its return value is
                    // cast to FetchResult<TwiPostData> so it fits measureRequest's block type.
                    val newResult =
                        measureRequest("aio") { AiovideoParseTask(0, url)() as FetchResult<TwiPostData> }

                    ParseTracker.ParseEvents.reportParseEnd(newResult.code, url, method)

                    if (newResult.code == 2000) {
                        newResult.message = "Success with parseWithAiovideodownloader"
                        return newResult
                    }
                }

                "picker" -> {
                    ParseTracker.ParseEvents.reportParseStart(real_cause, url, method)

                    val newResult =
                        measureRequest("picker") { TwittervidParseTask(url)() }

                    ParseTracker.ParseEvents.reportParseEnd(newResult.code, url, method)
                    if (newResult.code == 2000) {
                        newResult.message = "Success with parseWithPickerApi"
                        return newResult
                    }
                }
            }
        }

        // Fallback: all methods failed
        return result
    }

    //处理binding_values中IMAGE的picture(不排序)
    private fun parseBindingPhotos(photoBindingValues: JSONArray?): ArrayList<TwiPostNode> {
        // Takes card binding values in array form, where each item carries a "value" object, and
        // keeps only IMAGE entries that have a non-blank url. The original order is kept. A null
        // array gives an empty list.
        val resultList = ArrayList<TwiPostNode>()
        photoBindingValues ?: return resultList
        val uniqueHashSet = HashSet<String>()
        for (i in 0 until photoBindingValues.length()) {
            val obj = photoBindingValues.optJSONObject(i) ?: continue
            val value = obj.optJSONObject("value")
            // The type comparison ignores case, so "image" and "IMAGE" are both accepted.
            if (!"IMAGE".equals(value?.optString("type"), true)) continue
            val imageValue = value?.optJSONObject("image_value")
            imageValue ?: continue
            val imageUrl = imageValue.optString("url")
            val imageWidth = imageValue.optInt("width")
            val imageHeight = imageValue.optInt("height")
            // Duplicates are detected by url, width and height concatenated together. For example,
            // "u.jpg", 1200 and 800 produce the key "u.jpg1200800".
            val key = "$imageUrl$imageWidth$imageHeight"
            if (imageUrl.isBlank() || uniqueHashSet.contains(key)) continue
            uniqueHashSet.add(key)
            resultList += TwiPostNode().apply {
                displayUrl = imageUrl
                width = imageWidth
                height = imageHeight
                type = "photo"
            }
        }
        return resultList
    }

    // 根据media_entity中的url和尺寸来去重，不排序
    private fun parsePhotoEntities(entityInfos: JSONArray): ArrayList<TwiPostNode> {
        // Picks out entries of type "photo" from a media array and dedupes them by media_url_https
        // plus original_info size, keeping the first occurrence of each.
        val resultList = ArrayList<TwiPostNode>()
        val uniqueHashSet = HashSet<String>()
        for (i in 0 until entityInfos.length()) {
            val entityInfo: JSONObject = entityInfos.optJSONObject(i) ?: continue
            val type = entityInfo.optString("type")
            if (!("photo".equals(type, true))) continue
            val url = entityInfo.optString("media_url_https")
            // A missing original_info gives 0 for both sides, so such photos dedupe on the url
            // alone.
            val width = entityInfo.optJSONObject("original_info")?.optInt("width") ?: 0
            val height = entityInfo.optJSONObject("original_info")?.optInt("height") ?: 0
            if (url.isNotEmpty()) {
                val key = "$url$width$height"
                if (!uniqueHashSet.contains(key)) {
                    uniqueHashSet.add(key)
                    resultList += TwiPostNode().apply {
                        displayUrl = url
                        this.width = width
                        this.height = height
                        this.type = "photo"
                    }
                }
            }
        }
        return resultList
    }

    /**
     * Builds nodes from an extended_entities media array. Each video or animated_gif contributes
     * one node per non-HLS variant and shares its thumbnail and duration. Photos are handled by
     * parsePhotoEntities.
     */
    private fun parseMediaArray(mediaArray: JSONArray): ArrayList<TwiPostNode> {
        val resultList = ArrayList<TwiPostNode>()
        for (i in 0 until mediaArray.length()) {
            val media = mediaArray.optJSONObject(i) ?: continue
            val type: String = media.optString("type")
            if ("video".equals(type, true) ||
                "animated_gif".equals(type, true)
            ) {
                // The https thumbnail is preferred, with the plain media_url used when it is
                // absent.
                var displayUrl = media.optString("media_url_https")
                if (displayUrl.isEmpty()) {
                    displayUrl = media.optString("media_url")
                }
                val videoInfo = media.optJSONObject("video_info")
                // Milliseconds are converted to whole seconds by truncating. For example, 12345 ms
                // becomes 12.345 and then 12. A missing video_info gives 0.
                val duration = ((videoInfo?.optDouble("duration_millis") ?: 0.0) / 1000).toInt()
                parseVariants(videoInfo)?.forEach {
                    it.displayUrl = displayUrl
                    it.duration = duration
                    resultList += it
                }
            }
        }
        // Photos are appended after all video variants, so a mixed tweet lists its videos first.
        resultList += parsePhotoEntities(mediaArray)
        return resultList
    }

    /**
     * Reads the "unified_card" binding, whose string_value holds another JSON document. The
     * media_entities object inside it is turned into nodes and appended to the caller's
     * resultList, so the method has no return value.
     */
    private fun parseUnifiedCard(card: JSONObject, resultList: ArrayList<TwiPostNode>) {
        val bindingVals = card.optJSONArray("binding_values")
        val unifiedCard = bindingVals?.run {
            var unifiedCard: JSONObject? = null
            for (i in 0 until length()) {
                val binding = optJSONObject(i)
                if (binding.optString("key") == "unified_card") {
                    val valueStr = binding.optJSONObject("value")?.optString("string_value")
                    // A string that is not valid JSON becomes null instead of throwing, and the
                    // card then contributes no media from this loop.
                    unifiedCard = kotlin.runCatching { JSONObject(valueStr.orEmpty()) }.getOrNull()
                    break
                }
            }
            unifiedCard
        }
        val mediaEntities = unifiedCard?.optJSONObject("media_entities")

        // Photo entities become a single node with only a thumbnail. Any other entity is treated
        // as video and expanded through parseVariants.
        if (mediaEntities != null) {
            for (key in mediaEntities.keys()) {
                val mediaEntity = mediaEntities.optJSONObject(key)
                if (mediaEntity?.optString("type") == "photo") {
                    resultList += TwiPostNode().apply {
                        displayUrl = mediaEntity.optString("media_url_https")
                        type = "photo"
                    }
                } else {
                    val videoInfo = mediaEntity?.optJSONObject("video_info")
                    val videos = parseVariants(videoInfo)
                    val displayUrl = mediaEntity?.optString("media_url_https")
                    val duration =
                        ((videoInfo?.optInt("duration_millis") ?: 0) / 1f / 1000).toInt()
                    videos?.forEach {
                        it.displayUrl = displayUrl
                        it.duration = duration
                        resultList += it
                    }
                }
            }
        }

        var jsonValue = ""

        if (mediaEntities != null) {
            for (key in mediaEntities.keys()) {
                jsonValue = mediaEntities.optString(key)
            }
        }

        val mediaEntity = JSONObject(jsonValue)

        val videoInfo = mediaEntity.optJSONObject("video_info")

        val videos = parseVariants(videoInfo)

        val displayUrl = mediaEntity.optString("media_url_https")

        val duration = ((videoInfo?.optInt("duration_millis") ?: 0) / 1f / 1000).toInt()

        videos?.forEach {
            it.displayUrl = displayUrl
            it.duration = duration
            resultList += it
        }
    }

    @Throws(Exception::class)
    private fun parseTweetResult(data: JSONObject): TwiPostData {

        val tweetResult =
            data.optJSONObject("data")?.optJSONObject("tweetResult")

        // A present but empty tweetResult object is taken to mean the tweet was deleted (3420). A
        // missing tweetResult falls through and ends in 3000 below.
        if (tweetResult != null && tweetResult.length() == 0) {
            throw BaseParseException(3420, "media is deleted")
        }

        val result = tweetResult?.optJSONObject("result")

        // The unavailability reason is mapped to a code: protected gives 3421, nsfwloggedout gives
        // 3422 and suspended gives 3423. parseGuestTweet rethrows these codes instead of trying
        // the quoted tweet.
        if (result?.optString("__typename")?.lowercase(Locale.ROOT) == "tweetunavailable") {
            val reason = result.optString("reason")
            throw BaseParseException(
                when (reason.lowercase(Locale.ROOT)) {
                    "protected" -> 3421

                    "nsfwloggedout" -> 3422

                    "suspended" -> 3423

                    else -> 2000
                }, reason
            )
        }

        // The author is read from core.user_results.result.legacy. When the path is missing, the
        // profile fields stay null.
        val userInfo = result?.optJSONObject("core")?.optJSONObject("user_results")
            ?.optJSONObject("result")?.optJSONObject("legacy")

        val twiUserProfile = TwiUserProfile().apply {
            userName = userInfo?.optString("name")
            profilePicUrl = userInfo?.optString("profile_image_url_https")
        }

        val legacy = data.optJSONObject("data")?.optJSONObject("tweetResult")
            ?.optJSONObject("result")?.optJSONObject("legacy")

        val extendedEntity = legacy?.optJSONObject("extended_entities")

        val fullText = legacy?.optString("full_text")?.let { removeTcoUrl(it) }

        val mediaArray = extendedEntity?.optJSONArray("media")

        val resultList = ArrayList<TwiPostNode>()

        // Native media takes priority. Only when extended_entities has no media is the card
        // consulted, either as a unified card or as plain binding-value images.
        if (mediaArray != null && mediaArray.length() > 0) {
            resultList += parseMediaArray(mediaArray)
        } else {
            val card = data.optJSONObject("data")?.optJSONObject("tweetResult")
                ?.optJSONObject("result")?.optJSONObject("card")?.optJSONObject("legacy")

            if (card?.optString("name") == "unified_card") {
                parseUnifiedCard(card, resultList)
            } else {
                val bindingVals = card?.optJSONArray("binding_values")
                resultList += parseBindingPhotos(bindingVals)
            }
        }

        // Code 3000 tells parseGuestTweet to retry with the quoted tweet's media.
        if (resultList.isEmpty()) {
            throw BaseParseException(
                3000, "Can not parsePhoto or parseVideo from the origin tweet"
            )
        }

        return TwiPostData().apply {
            this.twiUserProfile = twiUserProfile
            twiMediaNodes = resultList
        }
    }

    /**
     * Turns video_info.variants into video nodes with their size taken from the URL. It returns
     * null when video_info or variants is missing or empty. Otherwise it returns a list that may
     * still be empty if every variant was skipped.
     */
    @Throws(Exception::class)
    private fun parseVariants(videoInfo: JSONObject?): ArrayList<TwiPostNode>? {
        videoInfo ?: return null
        val variants = videoInfo.optJSONArray("variants")
        if (variants == null || variants.length() <= 0) return null
        val list = ArrayList<TwiPostNode>()
        for (i in 0 until variants.length()) {
            val url = variants.optJSONObject(i).optString("url")
            // HLS playlist variants are dropped, so only direct file URLs such as mp4 become
            // nodes.
            if (url.contains(".m3u8")) continue
            val twPostNode = TwiPostNode()
            val resolution = parseResolution(url)
            twPostNode.videoUrl = url
            twPostNode.width = resolution[0]
            twPostNode.height = resolution[1]
            twPostNode.type = "video"
            list.add(twPostNode)
        }
        return list
    }

    @Throws(Exception::class)
    private fun parseWithLogin(inputUrl: String, cookies: String): TwiPostData {
        val tweetId = extractTweetId(inputUrl)

        if (tweetId.isNullOrEmpty()) {
            throw BaseParseException(3412, "Status id is null or empty")
        }

        // The cookie header is split into name/value pairs. Only ct0 is read from the map, and it
        // is sent as the CSRF token header.
        val map = cookies.split(";").associate {
            val split = it.trim().split("=")
            return@associate Pair(split[0], split[1])
        }

        val headers = hashMapOf(
            "Authorization" to bearerToken,
            "x-csrf-token" to map["ct0"].orEmpty(),
            "x-twitter-auth-type" to "OAuth2Session",
            "x-twitter-client-language" to "en",
            "x-twitter-active-user" to "yes"
        )

        // The shared request template is changed here, so the encoded variables below always carry
        // this call's tweet id.
        dataObject.getJSONObject("variables").put("focalTweetId", tweetId)

        val url =
            "https://twitter.com/i/api/graphql/zZXycP0V6H7m-2r0mOnFcA/TweetDetail?" +
                    "variables=${
                        URLEncoder.encode(
                            dataObject.getJSONObject("variables").toString(),
                            "UTF-8"
                        )
                    }" +
                    "&features=${URLEncoder.encode(
                        dataObject.getJSONObject("features").toString(),
                        "UTF-8"
                    )}"
        // A failed response or an empty body leaves data null. A body that is not JSON makes the
        // JSONObject constructor throw to the caller.
        val data = HttpClient.request(url, cookies, headers).use {
            if (it.isSuccessful) it.body?.run {
                JSONObject(string())
            } else null
        }

        if (data == null) {
            throw BaseParseException(3411, "Status json not found")
        }

        //data.threaded_conversation_with_injections_v2.instructions[0].entries

        val entries =
            data.optJSONObject("data")?.optJSONObject("threaded_conversation_with_injections_v2")
                ?.optJSONArray("instructions")?.getJSONObject(0)?.getJSONArray("entries")
                ?: throw BaseParseException(3408, "Can not find media")

        // The thread holds several entries, and only the entry whose id is "tweet-" plus the tweet
        // id describes the requested tweet.
        var tweetEntry: JSONObject? = null

        for (i in 0 until entries.length()) {
            val entry = entries.getJSONObject(i)
            if (entry["entryId"] == "tweet-$tweetId") {
                tweetEntry = entry
                break
            }
        }

        if (tweetEntry == null) {
            throw BaseParseException(3409, "Can not find media")
        }

        // The tweet result must exist; code 3410 separates this case from a missing entry (3409)
        // and from missing instructions (3408).
        val result =
            tweetEntry.optJSONObject("content")?.optJSONObject("itemContent")
                ?.optJSONObject("tweet_results")
                ?.optJSONObject("result")
                ?: throw BaseParseException(3410, "Can not find media")

        val type_name = result.optString("__typename")

        ParseTracker.ParseEvents.logEvent(
            ParseTracker.app,
            "tw_login_parse_type_name",
            bundleOf("site" to type_name)
        )

        val fullText = data.optJSONObject("data")?.optJSONObject("tweetResult")
            ?.optJSONObject("result")?.optJSONObject("legacy")?.optString("full_text")
            ?.let { removeTcoUrl(it) }

        // The user, card and quoted status are copied into legacy, so the rest of the method reads
        // everything from this one object.
        val legacy = result.optJSONObject("legacy")

        // 获取用户信息
        result.optJSONObject("core")?.optJSONObject("user_results")
            ?.optJSONObject("result")?.optJSONObject("legacy")?.let {
                legacy?.putOpt("user", it)
            }

        // 获取卡片信息
        result.optJSONObject("card")?.optJSONObject("legacy")?.also { card ->
            legacy?.putOpt("card", card)
        }

        result.optJSONObject("quoted_status_result")?.optJSONObject("result")
            ?.optJSONObject("legacy")?.also {
                legacy?.putOpt("quoted_status", it)
            }

        // binding_values数组转为以key为键的对象
        val bindingValues = legacy?.optJSONObject("card")?.optJSONArray("binding_values")?.also {
            // The card's binding_values array is replaced by an object keyed by each item's key,
            // which is the form getCardValue and getPlayerImageUrl read. The also block returns
            // the original array, so bindingValues keeps the array form that parseBindingPhotos
            // expects.
            val newBindingValues = JSONObject()
            for (i in 0 until it.length()) {
                val value = it.optJSONObject(i)
                newBindingValues.putOpt(value.optString("key"), value.optJSONObject("value"))
            }
            legacy.optJSONObject("card")?.putOpt("binding_values", newBindingValues)
        }

        // user starts as the tweet itself and switches to the quoted status only when the tweet
        // has no extended_entities. The author profile below therefore comes from whichever tweet
        // supplied the media.
        var source: JSONObject? = legacy?.optJSONObject("extended_entities")
        var user: JSONObject? = legacy

        if (source == null) {
            user = legacy?.optJSONObject("quoted_status")
            source = user?.optJSONObject("extended_entities")
        }

        // When a quoted status exists, this branch is taken even if neither tweet has media, and
        // it then ends in 3000 rather than trying the card.
        if (source != null || user != null) {
            //有extended_entities
            ParseTracker.ParseEvents.reportLoginDetail("extended")

            val mediaJsonArray = source?.optJSONArray("media")

            if (user == null || (mediaJsonArray?.length() ?: 0) <= 0) {
                throw BaseParseException(3000, "Can not find media")
            }

            val userInfo = user.optJSONObject("user")

            val twiUserProfile = TwiUserProfile().apply {
                userName = userInfo?.optString("name")
                profilePicUrl = userInfo?.optString("profile_image_url_https")
            }

            val resultList = ArrayList<TwiPostNode>()

            if (mediaJsonArray != null) {
                resultList += parseMediaArray(mediaJsonArray)
            }

            if (resultList.isNotEmpty()) {
                return TwiPostData().apply {
                    this.twiUserProfile = twiUserProfile
                    twiMediaNodes = resultList
                }
            } else {
                throw BaseParseException(
                    3000, "Can not parsePhoto or parseVideo"
                )
            }
        } else {
            //没有extended_entities

            val card = legacy?.optJSONObject("card")

            if (card != null) {

                val bindingVals = card.optJSONObject("binding_values")
                // Only the part after the last colon of the card name is used. For example,
                // "x:player" becomes "player", and a name without a colon is used as is.
                val cardType = card.optString("name").split(":").run { this[this.size - 1] }

                ParseTracker.ParseEvents.reportLoginDetail(cardType)

                // Every branch either yields a TwiPostData or reports the card type and throws.
                // The author profile is attached afterwards, outside the when.
                val twPostData = when (cardType) {
                    "summary" -> {
                        //暂未解析
                        HttpClient.reportCard(cardType, inputUrl)
                        throw BaseParseException(
                            3403,
                            "Card data processing error"
                        )
                    }

                    "unified_card" -> {
                        // The unified_card value is a JSON string. It is parsed, and the
                        // video_info of the last media entity visited is used.
                        val unified_card = getCardValue("unified_card", bindingVals)
                        val mediaEntity = unified_card?.run { JSONObject(this) }
                            ?.optJSONObject("media_entities")

                        var jsonValue = ""

                        mediaEntity?.run {
                            for (key in keys()) {
                                jsonValue = optString(key)
                            }
                        }

                        val unifiedCardData = JSONObject(jsonValue)

                        val videoInfo = unifiedCardData.optJSONObject("video_info")

                        val videoList = parseVariants(videoInfo)

                        // The card is reported and 3404 is thrown when the variants list is
                        // missing, or empty because every variant was HLS.
                        if (videoList.isNullOrEmpty()) {
                            //未解析到url
                            HttpClient.reportCard(cardType, inputUrl)
                            throw BaseParseException(
                                3404,
                                "Card data processing error"
                            )
                        }

                        val displayUrl = unifiedCardData.optString("media_url_https")

                        val duration = ((videoInfo?.optInt("duration_millis")
                            ?: 0) / 1f / 1000).toInt()

                        videoList.forEach {
                            it.displayUrl = displayUrl
                            it.duration = duration
                        }

                        TwiPostData().apply {
                            this.twiMediaNodes = videoList
                        }
                    }

                    "broadcast" -> {
                        //直播广播
                        HttpClient.reportCard(cardType, inputUrl)
                        throw BaseParseException(3402, "Card data processing error")
                    }

                    "periscope_broadcast" -> {
                        // The url binding is preferred. When it is empty or missing, player_url is
                        // used instead, and the result may still be null or empty.
                        val playerUrl = getCardValue("url", bindingVals).takeIf {
                            !it.isNullOrEmpty()
                        } ?: getCardValue("player_url", bindingVals)
                        TwiPostData().apply {
                            twiMediaNodes = arrayListOf<TwiPostNode>().apply {
                                add(TwiPostNode().apply {
                                    videoUrl = playerUrl
                                    type = "video"
                                    displayUrl = getPlayerImageUrl(bindingVals)
                                })
                            }
                        }
                    }

                    "poll4choice_image" -> {
                        // This passes the array form kept in bindingValues, not the keyed object,
                        // because parseBindingPhotos iterates items by index.
                        val imageCards = parseBindingPhotos(bindingValues)
                        if (imageCards.isNotEmpty()) {
                            TwiPostData().apply { twiMediaNodes = imageCards }
                        } else {
                            HttpClient.reportCard(cardType, inputUrl)
                            throw BaseParseException(
                                3404,
                                "parse poll image error"
                            )
                        }
                    }

                    "promo_website" -> {
                        HttpClient.reportCard(cardType, inputUrl)
                        throw BaseParseException(
                            3405,
                            "Card data processing error"
                        )
                    }

                    "player" -> {
                        // A player URL is accepted only if it contains "video". player_url is
                        // checked first, then player_stream_url, and the card is reported with
                        // 3401 if neither qualifies.
                        var playerStreamUrl = getCardValue("player_url", bindingVals)
                        if (playerStreamUrl.isNullOrEmpty() || !playerStreamUrl.contains("video")) {
                            playerStreamUrl = getCardValue("player_stream_url", bindingVals)
                        }
                        if (playerStreamUrl.isNullOrEmpty() || !playerStreamUrl.contains("video")) {
                            HttpClient.reportCard(cardType, inputUrl)
                            throw BaseParseException(
                                3401,
                                "Card data processing error"
                            )
                        }
                        TwiPostData().apply {
                            twiMediaNodes = arrayListOf(TwiPostNode().apply {
                                videoUrl = playerStreamUrl
                                displayUrl = getPlayerImageUrl(bindingVals)
                                type = "video"
                            })
                        }
                    }

                    "amplify" -> {
                        // The VMAP URL from the card is fetched and parsed for mp4 variants. No
                        // URL, or no mp4 variants, gives 3400.
                        val amplifyUrlVmap = getCardValue("amplify_url_vmap", bindingVals)
                        val videoNodes = parseXmlVariants(amplifyUrlVmap)
                        if (videoNodes.isNullOrEmpty()) {
                            HttpClient.reportCard(cardType, inputUrl)
                            throw BaseParseException(
                                3400,
                                "Card data processing error"
                            )
                        }
                        val displayUrl = getPlayerImageUrl(bindingVals)
                        videoNodes.forEach {
                            it.type = "video"
                            it.displayUrl = displayUrl
                        }
                        TwiPostData().apply {
                            twiMediaNodes = videoNodes
                        }
                    }

                    else -> {
                        // Any other card type is treated as a player stream. A VMAP document is
                        // fetched from player_stream_url, and 3406 is thrown when it yields no mp4
                        // variants.
                        val playerStreamUrl = getCardValue("player_stream_url", bindingVals)
                        val streamVideoList = parseXmlVariants(playerStreamUrl)
                        if (streamVideoList.isNullOrEmpty()) {
                            HttpClient.reportCard(cardType, inputUrl)
                            throw BaseParseException(
                                3406,
                                "Card data processing error"
                            )
                        }
                        // summary_large_image cards that do produce video are additionally
                        // reported under a separate label.
                        if (cardType == "summary_large_image") {
                            HttpClient.reportCard("find_summary_gaga", inputUrl)
                        }
                        // The duration comes from a seconds value stored as a string. A
                        // non-numeric or missing value gives 0.
                        val duration =
                            getCardValue("content_duration_seconds", bindingVals)?.toIntOrNull() ?: 0
                        val displayUrl = getPlayerImageUrl(bindingVals)
                        streamVideoList.forEach {
                            it.type = "video"
                            it.duration = duration
                            it.displayUrl = displayUrl
                        }
                        TwiPostData().apply { twiMediaNodes = streamVideoList }
                    }
                }

                // The user object merged into legacy earlier supplies the profile. Without it, the
                // result keeps the default profile of TwiPostData.
                val legacyUser = legacy.optJSONObject("user")

                if (legacyUser != null) {
                    val twiUserProfile = TwiUserProfile().apply {
                        userName = legacyUser.optString("name")
                        profilePicUrl = legacyUser.optString("profile_image_url_https")
                    }
                    twPostData.apply {
                        this.twiUserProfile = twiUserProfile
                    }
                }
                return twPostData
            } else {
                ParseTracker.ParseEvents.reportLoginDetail("WithoutCard")
                // Without a card, the first expanded link in the tweet is returned as a video
                // node, provided it differs from the link being parsed. Otherwise 3407 is thrown.
                val url = legacy?.optJSONObject("entities")?.optJSONArray("urls")?.optJSONObject(0)
                    ?.optString("expanded_url")
                if (!url.isNullOrEmpty() && url != inputUrl) {
                    return TwiPostData().apply {
                        twiMediaNodes = arrayListOf(TwiPostNode().apply {
                            this.videoUrl = url
                            type = "video"
                        })
                    }
                }
                throw BaseParseException(
                    3407,
                    "Can not parsePhoto or parseVideo"
                )
            }
        }
    }

    @Throws(Exception::class)
    private fun parseGuestTweet(inputUrl: String): TwiPostData {
        val tweetId = extractTweetId(inputUrl)

        if (tweetId.isNullOrEmpty()) {
            throw BaseParseException(3001, "Status id is null or empty")
        }

        // Generate guest token
        if (guestToken.isNullOrEmpty() ||
            System.currentTimeMillis() - guestTokenTime > TimeUnit.HOURS.toMillis(1)
        ) {

            // This block runs only when no token is cached or the cached one is older than one
            // hour. Only the bearer header is needed to activate a new guest token.
            val bearerHeader = hashMapOf(
                "Authorization" to bearerToken
            )

            // Passing an empty JSON body to HttpClient.request turns activation into a request
            // with a body. A failed response leaves the token null, and the next line throws 5000.
            guestToken = HttpClient.request(
                "https://api.twitter.com/1.1/guest/activate.json",
                headers = bearerHeader,
                body = "".toRequestBody(jsonMediaType)
            ).use {
                if (it.isSuccessful) it.body?.run {
                    JSONObject(string()).optString("guest_token")
                } else null
            }

            if (guestToken.isNullOrEmpty()) {
                throw BaseParseException(5000, "Can not gen guest token")
            }

            // The timestamp is refreshed only after a non-empty token was stored, so a failed
            // activation is retried on the next call.
            guestTokenTime = System.currentTimeMillis()
        }

        // The request template is built fresh for each call, with the tweet id placed into the
        // variables block, so this path never touches the shared dataObject.
        val variables =
            JSONObject(
                """
            {
                "features": {
                    "responsive_web_graphql_exclude_directive_enabled": true,
                    "verified_phone_label_enabled": false,
                    "responsive_web_graphql_timeline_navigation_enabled": true,
                    "responsive_web_graphql_skip_user_profile_image_extensions_enabled": false,
                    "tweetypie_unmention_optimization_enabled": true,
                    "vibe_api_enabled": false,
                    "responsive_web_edit_tweet_api_enabled": false,
                    "graphql_is_translatable_rweb_tweet_is_translatable_enabled": false,
                    "view_counts_everywhere_api_enabled": true,
                    "longform_notetweets_consumption_enabled": true,
                    "tweet_awards_web_tipping_enabled": false,
                    "freedom_of_speech_not_reach_fetch_enabled": false,
                    "standardized_nudges_misinfo": false,
                    "tweet_with_visibility_results_prefer_gql_limited_actions_policy_enabled": false,
                    "interactive_text_enabled": false,
                    "responsive_web_twitter_blue_verified_badge_is_enabled": true,
                    "responsive_web_text_conversations_enabled": false,
                    "longform_notetweets_richtext_consumption_enabled": false,
                    "responsive_web_enhance_cards_enabled": false,
                    "longform_notetweets_rich_text_read_enabled": true,
                    "responsive_web_media_download_video_enabled": true,
                    "responsive_web_twitter_article_tweet_consumption_enabled": true,
                    "longform_notetweets_inline_media_enabled": true,
                    "creator_subscriptions_tweet_preview_api_enabled": true
                },
                "variables": {
                    "with_rux_injections": false,
                    "includePromotedContent": true,
                    "withCommunity": true,
                    "withQuickPromoteEligibilityTweetFields": true,
                    "withBirdwatchNotes": true,
                    "withDownvotePerspective": false,
                    "withReactionsMetadata": false,
                    "withReactionsPerspective": false,
                    "withVoice": true,
                    "withV2Timeline": true,
                    "tweetId": "$tweetId"
                }
            }
        """.trimIndent()
            )

        val url =
            "https://twitter.com/i/api/graphql/0hWvDhmW8YQ-S_ib3azIrw/TweetResultByRestId?" +
                    "variables=${
                        URLEncoder.encode(
                            variables.getJSONObject("variables").toString(),
                            "UTF-8"
                        )
                    }" +
                    "&features=${URLEncoder.encode(
                        variables.getJSONObject("features").toString(),
                        "UTF-8"
                    )}"

        // The guest token is sent next to the bearer token, and the server ties the anonymous
        // request to it.
        val headers = hashMapOf(
            "Authorization" to bearerToken,
            "x-guest-token" to guestToken.orEmpty()
        )

        val data = HttpClient.request(
            url, headers = headers
        ).use {
            if (it.isSuccessful) it.body?.run { JSONObject(string()) } else null
        }

        if (data == null) {
            throw BaseParseException(3001, "Status json not found")
        }

        // Any other failure from parseTweetResult, including code 3000, non-parse exceptions and
        // the 2000 mapped from an unknown reason, is swallowed, and parsing continues with the
        // quoted tweet.
        try {
            return parseTweetResult(data)
        } catch (e: Throwable) {
            when (e) {
                is BaseParseException -> {
                    when (e.code) {
                        3420, 3421, 3422, 3423 -> {
                            throw e
                        }
                    }
                }
            }
        }

        // The profile always comes from the outer tweet's author, even though the media below
        // comes from the quoted tweet.
        val userInfo = data.optJSONObject("data")?.optJSONObject("tweetResult")
            ?.optJSONObject("result")?.optJSONObject("core")?.optJSONObject("user_results")
            ?.optJSONObject("result")?.optJSONObject("legacy")

        val twiUserProfile = TwiUserProfile().apply {
            userName = userInfo?.optString("name")
            profilePicUrl = userInfo?.optString("profile_image_url_https")
        }

        // From here on the same media and card logic as parseTweetResult is applied to
        // quoted_status_result instead of the tweet itself.
        val legacy = data.optJSONObject("data")?.optJSONObject("tweetResult")
            ?.optJSONObject("result")
            ?.optJSONObject("quoted_status_result")
            ?.optJSONObject("result")
            ?.optJSONObject("legacy")

        val extendedEntity = legacy?.optJSONObject("extended_entities")

        val mediaArray = extendedEntity?.optJSONArray("media")

        val resultList = ArrayList<TwiPostNode>()

        if (mediaArray != null && mediaArray.length() > 0) {
            resultList += parseMediaArray(mediaArray)
        } else {
            val card = data.optJSONObject("data")?.optJSONObject("tweetResult")
                ?.optJSONObject("result")
                ?.optJSONObject("quoted_status_result")
                ?.optJSONObject("result")
                ?.optJSONObject("card")?.optJSONObject("legacy")

            if (card?.optString("name") == "unified_card") {
                parseUnifiedCard(card, resultList)
            } else {
                val bindingVals = card?.optJSONArray("binding_values")
                resultList += parseBindingPhotos(bindingVals)
            }
        }

        // The message names the quoted tweet so this failure can be told apart from the same code
        // raised for the outer tweet.
        if (resultList.isEmpty()) {
            throw BaseParseException(
                3000, "Can not parsePhoto or parseVideo from the quoted tweet"
            )
        }

        return TwiPostData().apply {
            this.twiUserProfile = twiUserProfile
            twiMediaNodes = resultList
        }
    }

    /**
     * 修复替换文本中的短链接,删除文末后面跟着的"t.co/xx"短链接
     */
    private fun removeTcoUrl(fullText: String): String {
        // The last 23 characters are treated as a trailing short link and removed only when they
        // start with the t.co prefix. Text shorter than 23 characters makes substring throw, the
        // exception is caught, and the text is returned unchanged.
        try {
            val endUrl = fullText.substring(fullText.length - 23)
            if (endUrl.startsWith("https://t.co/")) {
                return fullText.removeSuffix(endUrl)
            }
        } catch (e: Exception) {
        }
        return fullText
    }
}
