/*
 * Reads an Instagram post out of the HTML of an embed page without a login, trying two routes in
 * order. parseNoLoginPost takes the JSON argument of the page's ServerJS handle call and walks it
 * in parseEmbedJson for a PolarisEmbedSimple context, which InsPostParser turns into basic info,
 * owner profile and media nodes. When that walk returns null or throws, and the native flag is on,
 * parseNativeNoLoginPost_v1 reads the same HTML with Jsoup class selectors to build a single-image
 * post. It reports that attempt and its success through AppConfig.analytics, and the object keeps
 * no state between calls.
 */
package app.ins.parse

import app.instagram.AppConfig
import app.instagram.util.ApiResponseUtils
import app.instagram.util.InstagramUrlParser
import com.synerix.android.ump.ins.data.InsPostBasicInfo
import com.synerix.android.ump.ins.data.InsPostData
import com.synerix.android.ump.ins.data.InsPostDataNode
import com.synerix.android.ump.ins.data.InsUserProfile
import org.json.JSONObject
import java.util.regex.Pattern
import org.jsoup.Jsoup

object NoLoginPostParser {

    /**
     * Returns null when the handle(...) payload is missing or empty, but a payload that is not
     * valid JSON makes JSONObject throw JSONException, which is not caught here. The capture is
     * greedy and does not cross a line break, so it runs to the last ");" on that line that is
     * followed by a word character.
     */
    @JvmStatic
    fun parseNoLoginPost(
        source: String,
        webPageContent: String,
        enableNativeParser1: Boolean,
        enableVideoParser: Boolean
    ): InsPostData? = "new ServerJS\\(\\)\\);s\\.handle\\((.*)\\);\\b"
        .regexMatchNoLogin(webPageContent)?.takeIf(String::isNotEmpty)
        ?.let { JSONObject(it) }
        ?.let { resultJson ->
            (try {
                // Any exception in the JSON walk, such as a missing require array or an entry that
                // is not an array, becomes null, so the HTML fallback still gets its turn.
                this.parseEmbedJson(resultJson, enableVideoParser)
            } catch (e: Exception) {
                null
            }) ?: run {
                // The first event is sent before the fallback runs and the success event only when
                // it returns a post, so the gap between the two counts is the number of fallbacks
                // that found nothing.
                if (enableNativeParser1) {
                    AppConfig.analytics
                        ?.invoke(source, "parse_no_login_native1_post", null)
                    parseNativeNoLoginPost_v1(webPageContent)?.also {
                        AppConfig.analytics
                            ?.invoke(source, "parse_no_login_native1_post_success", null)
                    }
                } else {
                    null
                }
            }
        }

    // Returns the first capture group of this pattern found in [input], or null.
    private fun String.regexMatchNoLogin(input: String): String? = try {
        // The pattern is compiled on every call, and any failure is printed and gives null instead
        // of throwing.
        val matcher = Pattern.compile(this).matcher(input)
        if (matcher.find() && matcher.groupCount() >= 1) {
            matcher.group(1)
        } else {
            null
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /**
     * Uses only the first element of each class it reads and handles image posts only; a missing
     * or empty image src gives null.
     */
    private fun parseNativeNoLoginPost_v1(webPageContent: String): InsPostData? {
        val htmlRoot = Jsoup.parse(webPageContent)
        val embedEls = htmlRoot.getElementsByClass("Embed")
        val embedEl = embedEls?.let { it.getOrNull(0) }
        val mediaType = embedEl?.attr("data-media-type")?.toString()
        // The match is case-sensitive, so a media type containing "Video" ends the method, while
        // one containing only lower-case "video" does not.
        if (mediaType != null &&
            mediaType.contains("Video", false)
        ) {
            return null
        }
        val postData = InsPostData().apply {
            parseClient = NoLoginPostParser::class.java.simpleName + "_createPost"
        }
        val contentImageEls = htmlRoot.getElementsByClass("EmbeddedMediaImage")
        val imageEl = contentImageEls?.let { it.getOrNull(0) }
        val displayUrl = imageEl?.attr("src")?.toString()
        if (!displayUrl.isNullOrEmpty()) {
            val captionEls = htmlRoot.getElementsByClass("Caption")
            val captionEl = captionEls?.let { it.getOrNull(0) }
            val caption = captionEl?.text()
            postData.basicInfo = InsPostBasicInfo().apply {
                this.displayUrl = displayUrl
                this.caption = caption
                // The like count comes from the first SocialProof element: commas are removed and
                // the first run of digits is read, so "1,234 likes" gives 1234. No element, no
                // digits or a number too large for Long all give -1.
                starCount = htmlRoot.getElementsByClass("SocialProof")?.run el@ {
                    return@el this@el.getOrNull(0)
                }?.run el@ {
                    return@el this.text()
                }?.let { text ->
                    try {
                        val matcher =
                            Pattern.compile("(\\d+)").matcher(text.replace(",", ""))
                        if (matcher.find() && matcher.groupCount() > 0) {
                            return@let matcher.group(0)?.toLong() ?: -1L
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return@let -1L
                } ?: -1L
            }
            val userNameEls = htmlRoot.getElementsByClass("UsernameText")
            val userNameEl = userNameEls.getOrNull(0)
            val userName = userNameEl?.text()
            val userProfilePicUrlEls = htmlRoot.getElementsByClass("Avatar")
            val userProfilePicUrlEl = userProfilePicUrlEls.getOrNull(0)
            val imgTags = userProfilePicUrlEl?.getElementsByTag("img")
            val imgTag = imgTags?.let { it.getOrNull(0) }
            val profilePicUrl = imgTag?.attr("src")?.toString()
            val profile = InsUserProfile().apply {
                this.profilePicUrl = profilePicUrl
            }
            profile.userName = userName
            // The username text fills both name fields, and the owner id is set to an empty string
            // because the markup gives no id here.
            profile.fullName = userName
            profile.ownerId = ""
            postData.userProfile = profile
            val nodes = ArrayList<InsPostDataNode>()
            nodes.add(
                InsPostDataNode().apply {
                    isVideo = false
                    this.displayUrl = displayUrl
                    this.mediaUrl = ""
                    this.itemId = ""
                }
            )
            postData.nodes = nodes
            return postData.takeIf { nodes.isNotEmpty() }
        } else {
            return null
        }
    }

    /**
     * Scans the require entries in order and returns at the first context that holds a media
     * object, without looking further. A media that yields no nodes therefore ends the search with
     * null, even if later entries would match.
     */
    @JvmStatic
    fun parseEmbedJson(rootJson: JSONObject, enableVideoParser: Boolean): InsPostData? {
        val requireArray = rootJson.getJSONArray("require")
        for (i2 in 0 until requireArray.length()) {
            val requireItemArray = requireArray.optJSONArray(i2)
            // Only entries with more than three elements are read, so index 3, the argument list,
            // is sure to exist.
            if (requireItemArray.length() > 3) {
                val requestKey = requireItemArray.get(0) as? String
                if (requestKey == "PolarisEmbedSimple") {
                    val data = requireItemArray.optJSONArray(3)
                    if (data.length() <= 0) {
                        continue
                    }
                    for (j2 in 0..<data.length()) {
                        val o = data.get(j2)
                        if (o is JSONObject) {
                            // contextJSON holds JSON as a string, so it is parsed a second time to
                            // reach context.media.
                            val s = o.optString("contextJSON")
                            if (s.isNotEmpty()) {
                                val contextJson = JSONObject(s).optJSONObject("context")
                                val media = contextJson?.optJSONObject("media")
                                if (media != null) {
                                    val ownObj = media.optJSONObject("owner")
                                    val children = media.optJSONObject("edge_sidecar_to_children")
                                    // Carousel posts list their items under
                                    // edge_sidecar_to_children.edges, and each edge's node becomes
                                    // one entry, in order; without that object the media is
                                    // handled as a single item.
                                    val childrenArray =
                                        children?.optJSONArray("edges")
                                    return InsPostData().apply {
                                        parseClient = NoLoginPostParser::class.java.simpleName
                                        this.basicInfo =
                                            InsPostParser.buildBasicInfo(media)
                                        this.userProfile =
                                            InsPostParser.buildUserProfile(ownObj, false)
                                        this.nodes = ArrayList<InsPostDataNode>().apply {
                                            if (childrenArray != null) {
                                                for (i3 in 0..<childrenArray.length()) {
                                                    add(
                                                        InsPostParser.buildNode(
                                                            childrenArray.optJSONObject(i3)
                                                                .optJSONObject("node")
                                                        )
                                                    )
                                                }
                                            } else {
                                                val mediaUrl = ApiResponseUtils.stripHtml(
                                                    media.optString("video_url")
                                                )
                                                // With the video parser off the node is always
                                                // added; with it on, the node is added only when
                                                // InstagramUrlParser.isReachable accepts the
                                                // stripped video_url.
                                                if (!enableVideoParser || InstagramUrlParser.isReachable(mediaUrl)) {
                                                    add(
                                                        InsPostParser.buildNode(
                                                            media,
                                                            mediaUrl
                                                        )
                                                    )
                                                }
                                            }
                                        }.takeIf {
                                            // The return is non-local: apply is inline, so an
                                            // empty node list makes parseEmbedJson itself return
                                            // null.
                                            it.isNotEmpty()
                                        } ?: return null
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when no require entry holds a PolarisEmbedSimple context with media.
        return null
    }
}
