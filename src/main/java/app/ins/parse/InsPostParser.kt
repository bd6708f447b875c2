/*
 * Turns a post's JSON response into an InsPostData. parseData2 reads data.xdt_shortcode_media,
 * fills basic info and the owner profile through buildBasicInfo and buildUserProfile, then adds
 * one node per sidecar edge, or one node for a single post. For a single post the media URL is
 * video_url, or a DASH manifest BaseURL when InstagramUrlParser.isReachable rejects video_url.
 * parseDashInfo turns the same manifest into per-quality entries. The object keeps no state
 * between calls.
 */
package app.ins.parse

import com.synerix.android.ump.ins.data.InsPostBasicInfo
import com.synerix.android.ump.ins.data.InsPostDashInfo
import com.synerix.android.ump.ins.data.InsPostData
import com.synerix.android.ump.ins.data.InsPostDataNode
import com.synerix.android.ump.ins.data.InsUserProfile
import logging.Logger2
import app.instagram.util.ApiResponseUtils as InsParserHelper
import app.instagram.util.InstagramUrlParser
import org.json.JSONObject
import org.jsoup.Jsoup

internal object InsPostParser {
    /**
     * Parses the DASH manifest of [videoTagVersion] into one [InsPostDashInfo]
     * per Representation of every AdaptationSet.
     */
    fun parseDashInfo(tag: String, videoTagVersion: JSONObject?): ArrayList<InsPostDashInfo> {
        // optString gives an empty string for a missing key, so the manifest is null only when
        // videoTagVersion is null. An empty manifest yields no AdaptationSets and an empty list.
        val dash_manifest = videoTagVersion?.optString("video_dash_manifest")
        val number_of_qualities = videoTagVersion?.optInt("number_of_qualities") ?: 0
        val videoList = ArrayList<InsPostDashInfo>()
        if (number_of_qualities != 0 && dash_manifest != null) {
            val listElements = Jsoup.parse(dash_manifest).getElementsByTag("AdaptationSet")
            Logger2.log(LogDashAdaptationSets(tag, listElements))
            for (element in listElements) {
                Logger2.log(LogDashContentType(tag, element))
                val representations = element.getElementsByTag("Representation")
                Logger2.log(LogDashRepresentations(tag, representations))
                // Example: a video set with three Representations and an audio set with one give
                // four entries, in document order.
                for (representation in representations) {
                    val qualityLabel = representation.attr("FBQualityLabel")//get quality string
                    val quality = representation.attr("FBQualityClass")//get quality
                    val mimeType = representation.attr("mimeType")//video or audio
                    var width = 0
                    var height = 0
                    // Only video Representations carry dimensions, so audio entries keep 0 by 0. A
                    // non-integer width or height throws NumberFormatException, which parseData2
                    // catches.
                    if (mimeType.startsWith("video")) {
                        width = representation.attr("width").toInt()
                        height = representation.attr("height").toInt()
                        Logger2.log(LogDashMimeType(tag, mimeType))
                    }

                    val videoUrl = InsParserHelper.stripHtml(
                        representation.getElementsByTag("BaseURL").text()
                    )
                    // A missing or non-numeric FBContentLength becomes 0.
                    val filesize = representation.attr("FBContentLength").toLongOrNull() ?: 0L
                    Logger2.log(LogDashQuality(tag, qualityLabel))
                    videoList.add(InsPostDashInfo().apply {
                        baseUrl = videoUrl
                        this.quality = quality
                        this.qualityLabel = qualityLabel
                        // contentType comes from the enclosing AdaptationSet.
                        contentType = element.attr("contentType")
                        fileSize = filesize
                        this.width = width
                        this.height = height
                    })
                }
            }
        }
        return videoList
    }


    /**
     * Returns null when xdt_shortcode_media is absent, when the sidecar has no edges, or when
     * onlyVideo is set and a single post has no video URL. Invalid JSON makes the constructor
     * throw JSONException.
     */
    fun parseData2(tag: String, content: String, onlyVideo: Boolean): InsPostData? {
        val retJson = JSONObject(content).optJSONObject("data")

        val shortcodeMedia = retJson?.optJSONObject("xdt_shortcode_media") ?: return null
        val owner = shortcodeMedia.optJSONObject("owner")
        var edgeSidecarToChildren = shortcodeMedia.optJSONObject("edge_sidecar_to_children")
        var edges = edgeSidecarToChildren?.optJSONArray("edges")

        val insPostData = InsPostData()
        // MusicInfoParser sets this to InsAudioParser's name instead.
        insPostData.parseClient = InsPostParser::class.java.simpleName
        insPostData.basicInfo = buildBasicInfo(shortcodeMedia)
        // false selects the owner's id key rather than pk.
        insPostData.userProfile = buildUserProfile(owner, false)

        val insPostNodeList = ArrayList<InsPostDataNode>()
        // For carousels, each edge node gets buildNode's defaults, so its URL is its own video_url
        // and onlyVideo is not checked.
        if (edges != null) {
            Logger2.log { "$tag,parseData():---edges:${edges.length()}" }

            val length = edges.length()
            for (i in 0 until length) {
                val cur = edges.optJSONObject(i)
                val node = cur.optJSONObject("node")
                insPostNodeList.add(buildNode(node))
            }
        } else {
            Logger2.log { "$tag,parseData():not have edges" }

            // Defaults to true, so a post without has_audio counts as having sound.
            val hasAudio = shortcodeMedia.optBoolean("has_audio", true)
            var videoUrl: String? = InsParserHelper.stripHtml(shortcodeMedia.optString("video_url"))
            Logger2.log { "$tag,parseData():not have edges : videoUrl:$videoUrl" }

            var hasVideo = false
            // A failed manifest parse leaves the list empty instead of failing the whole post.
            var dashInfoList = try {
                parseDashInfo(tag, shortcodeMedia.optJSONObject("dash_info"))
            } catch (e: Throwable) {
                emptyList()
            }
            Logger2.log { "$tag,parseData():not have edges : videoUrl from Dash:$dashInfoList" }
            // use the cdn video first and fall back to the dash video
            if (!InstagramUrlParser.isReachable(videoUrl)) {
                val videoTagVersion = shortcodeMedia.optJSONObject("dash_info")

                videoUrl = videoTagVersion?.optString("video_dash_manifest")?.let {
                    Logger2.log(LogDashVideoUrl(tag, it))
                    val listElements = Jsoup.parse(it).getElementsByTag("BaseURL")
                    Logger2.log(LogDashBaseUrls(tag, listElements))

                    val urlRes = ArrayList<String>()
                    val len = listElements.size
                    for (i in 0 until len) {
                        val element = listElements[i]
                        urlRes.add(InsParserHelper.stripHtml(element.text()))
                    }
                    urlRes.forEachIndexed { index, s ->
                        Logger2.log(LogDashVideoUrlItem(tag, index, s))
                    }
                    // Picks the second-to-last BaseURL. With four URLs, len - 2 is index 2, the
                    // third URL. With one URL the index is -1 and getOrNull gives null.
                    urlRes.getOrNull(len - 2)
                }
                // hasVideo is set only here, so a reachable video_url leaves it false.
                hasVideo = !videoUrl.isNullOrEmpty()
            }

            if (onlyVideo && videoUrl.isNullOrEmpty()) {
                return null
            }

            // Example: has_audio true, an unreachable video_url and a found BaseURL give 2.
            // has_audio false gives 1 whatever the URL.
            val silent = if (!hasAudio) 1 else if (hasVideo) 2 else 0

            insPostNodeList.add(buildNode(shortcodeMedia, videoUrl, silent, dashInfoList))
        }
        // Reached when the sidecar exists but its edges array is empty.
        if (insPostNodeList.isEmpty()) {
            return null
        }
        insPostData.nodes = insPostNodeList
        return insPostData
    }

    /**
     * A null or empty videoUrl falls back to the object's own video_url. A null edgeJson leaves
     * isVideo false and duration 0.
     */
    fun buildNode(
        edgeJson: JSONObject?,
        videoUrl: String? = "",
        silent: Int? = 0,
        dashInfoList: List<InsPostDashInfo>? = null
    ): InsPostDataNode {
        val node = InsPostDataNode().apply {
            isVideo = edgeJson?.optBoolean("is_video") ?: false
            mediaUrl = if (videoUrl.isNullOrEmpty()) InsParserHelper.stripHtml(edgeJson?.optString("video_url"))
            else videoUrl
            displayUrl = InsParserHelper.stripHtml(edgeJson?.optString("display_url"))
            itemId = edgeJson?.optString("id")
            this.isSilent = silent
            dashInfos = dashInfoList

            // optDouble returns NaN for a missing key, and NaN.toLong() is 0. Other values are
            // truncated, so 12.7 becomes 12.
            val timeValue = edgeJson?.optDouble("video_duration")
            duration = (timeValue?.toLong() ?: 0L)
        }
        return node
    }

    fun buildBasicInfo(shortcodeMedia: JSONObject): InsPostBasicInfo {
        val displayUrl = InsParserHelper.stripHtml(shortcodeMedia.optString("display_url"))
        val timestamp = shortcodeMedia.optLong("taken_at_timestamp", 0)

        // Only the first caption edge is read, and the caption is null when there is none.
        val captionNode = shortcodeMedia.optJSONObject("edge_media_to_caption")
            ?.optJSONArray("edges")
            ?.optJSONObject(0)
            ?.optJSONObject("node")
        val caption = captionNode?.optString("text")

        // -1 means edge_media_to_comment is absent. An object without count gives 0.
        val commentCount = shortcodeMedia.optJSONObject("edge_media_to_comment")
            ?.optLong("count") ?: -1

        var starCount = -1L
        // also returns its receiver, so the elvis runs only when edge_liked_by is absent.
        // edge_liked_by wins when both exist, and starCount stays -1 when neither does.
        shortcodeMedia.optJSONObject("edge_liked_by")?.also {
            starCount = it.optLong("count")
        } ?: shortcodeMedia.optJSONObject("edge_media_preview_like")?.also {
            starCount = it.optLong("count")
        }
        return InsPostBasicInfo().apply {
            this.displayUrl = displayUrl
            this.takenAtTimestampInSeconds = timestamp
            this.caption = caption
            this.commentCount = commentCount
            this.starCount = starCount
        }
    }

    /**
     * fromUser selects pk instead of id. optString fills missing keys with empty strings, so the
     * ?: defaults apply only to a null owner.
     */
    fun buildUserProfile(owner: JSONObject?, fromUser: Boolean): InsUserProfile {
        val profile = InsUserProfile().apply {
            profilePicUrl = owner?.optString("profile_pic_url")?.let { InsParserHelper.stripHtml(it) }
            userName = owner?.optString("username") ?: ""
            fullName = owner?.optString("full_name") ?: ""
            ownerId = owner?.optString(if (fromUser) "pk" else "id") ?: ""
            isPrivate = owner?.optBoolean("is_private") ?: false // default is public user
        }
        return profile
    }
}
