/*
 * Fetches the items of a Facebook media set by posting fixed GraphQL form requests to the web
 * endpoint. Each reply becomes MediaSet entries appended to a list the caller owns. Photo and
 * video sets have separate fetchers, each with its own form fields and headers, but they follow
 * the same flow. A fetcher sends one request for a node and splits the reply into lines. It builds
 * a MediaSet from the line carrying currMedia and takes the next node id from the line carrying
 * nextMediaAfterNodeId. It then calls itself with that id until no next id comes back or the list
 * reaches the limit, and findAudioTrack, getNextMediaId and hasNextMediaSet are the per-line
 * helpers both fetchers share.
 */
package app.media.facebook

import okhttp3.FormBody
import okhttp3.Request
import app.extractor.social.SocialPageExtractor
import app.media.fb.MediaData
import app.media.fb.MediaSet
import app.media.fb.MediaType
import com.synerix.android.ump.base.exception.BaseParseException
import app.extractor.social.JsonPaths
import network.HttpClient
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParserException

/**
 * Facebook media set fetcher.
 * Handles media set content fetch parsing for video and photo.
 */
object FacebookMediaFetcher {

    /**
     * Fetch photo media from Facebook.
     */
    @JvmStatic
    @Throws(BaseParseException::class, IOException::class, JSONException::class, XmlPullParserException::class)
    fun fetchPhotoMedia(
        mediasetToken: String,
        nodeId: String,
        addMedia: Boolean,
        limit: Int,
        results: ArrayList<MediaSet>
    ) {
        // Every form field is fixed except variables, where mediasetToken and nodeId are inserted
        // into the JSON text as they are. Both must therefore be plain ids with no double quotes
        // or backslashes, or the variables JSON will not parse.
        val formBody = FormBody.Builder()
            .add("av", "0")
            .add("__aaid", "0")
            .add("__user", "0")
            .add("__a", "1")
            .add("__req", "n")
            .add("__hs", "20279.HYP:comet_loggedout_pkg.2.1...0")
            .add("dpr", "2")
            .add("__ccg", "MODERATE")
            .add("__rev", "1024610619")
            .add("__s", "iun69g:h2peew:so8lds")
            .add("__hsi", "7525357296531649393")
            .add("__comet_req", "15")
            .add("lsd", "AVqf_P7uclI")
            .add("jazoest", "2993")
            .add("__spin_r", "1024610619")
            .add("__spin_b", "trunk")
            .add("__spin_t", "1752133783")
            .add("__crn", "comet.fbweb.CometSinglePostDialogRoute")
            .add("fb_api_caller_class", "RelayModern")
            .add("fb_api_req_friendly_name", "CometPhotoRootContentQuery")
            .add(
                "variables",
                """{"feedbackSource":65,"feedLocation":"COMET_MEDIA_VIEWER","privacySelectorRenderLocation":"COMET_MEDIA_VIEWER","renderLocation":"comet_media_viewer","scale":2,"useDefaultActor":false,"isMediaset":true,"mediasetToken":"$mediasetToken","nodeID":"$nodeId","focusCommentID":null,"__relay_internal__pv__GHLShouldChangeSponsoredDataFieldNamerelayprovider":false,"__relay_internal__pv__CometUFIShareActionMigrationrelayprovider":true,"__relay_internal__pv__IsWorkUserrelayprovider":false,"__relay_internal__pv__CometUFIReactionsEnableShortNamerelayprovider":false,"__relay_internal__pv__CometImmersivePhotoCanUserDisable3DMotionrelayprovider":false}"""
            )
            .add("server_timestamps", "true")
            .add("doc_id", "30458748677074486")
            .build()

        // Browser-style request headers; x-fb-lsd carries the same value as the lsd form field
        // above, and x-fb-friendly-name matches fb_api_req_friendly_name.
        val requestBuilder = Request.Builder()
        requestBuilder.apply {
            url("https://www.facebook.com/api/graphql/")
            header("accept", "*/*")
            header("accept-language", "zh-CN,zh;q=0.9")
            header("content-type", "application/x-www-form-urlencoded")
            header("origin", "https://www.facebook.com")
            header("priority", "u=1, i")
            header("referer", "https://www.facebook.com/story.php?story_fbid=1000000000000000&id=100000000000000&_rdr")
            header("sec-ch-prefers-color-scheme", "light")
            header("sec-ch-ua", "\"Google Chrome\";v=\"137\", \"Chromium\";v=\"137\", \"Not/A)Brand\";v=\"24\"")
            header("sec-ch-ua-full-version-list", "\"Google Chrome\";v=\"137.0.7151.120\", \"Chromium\";v=\"137.0.7151.120\", \"Not/A)Brand\";v=\"24.0.0.0\"")
            header("sec-ch-ua-mobile", "?1")
            header("sec-ch-ua-model", "\"Nexus 5\"")
            header("sec-ch-ua-platform", "\"Android\"")
            header("sec-ch-ua-platform-version", "\"6.0\"")
            header("sec-fetch-dest", "empty")
            header("sec-fetch-mode", "cors")
            header("sec-fetch-site", "same-origin")
            header("user-agent", "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/137.0.0.0 Mobile Safari/537.36")
            header("x-asbd-id", "359341")
            header("x-fb-friendly-name", "CometPhotoRootContentQuery")
            header("x-fb-lsd", "AVqf_P7uclI")
            post(formBody)
        }
        val request = requestBuilder.build()

        // execute() blocks the calling thread until the reply arrives, and network failures
        // surface as IOException to the caller.
        val response = HttpClient.client.newCall(request).execute()
        // use closes the response when the block ends, also when a parse exception escapes it. The
        // recursive call below runs inside this block, so each earlier response stays open until
        // the whole chain returns.
        response.use {
            val text = it.body?.string() ?: ""
            val end = System.currentTimeMillis()

            var nextNodeId: String? = null
            // The reply holds several JSON documents separated by CRLF, and each line is handled
            // on its own. Because of the else-if, a line that carries currMedia is never also
            // checked for a next node id.
            text.split("\r\n").forEach { finalLine ->
                val realNode: Any? = JsonPaths.read(finalLine, "..currMedia[0]")
                // Both tests must pass: the substring test skips the path lookup cost only in
                // intent, and the lookup confirms currMedia is an actual field with a value.
                if (finalLine.contains("currMedia") && realNode != null) {
                    val jsonObject = JSONObject(finalLine.trim())
                    val currMedia = jsonObject.optJSONObject("data")?.optJSONObject("currMedia")

                    // The type comes from the first __typename found anywhere in the line. Any
                    // value other than Video, including no value at all, is treated as a photo.
                    val mediaType = if (JsonPaths.read(JsonPaths.parse(finalLine), "..__typename[0]") == "Video") MediaType.VIDEO else MediaType.PHOTO
                    val qualityType: String
                    val quality: Int
                    val qualityLevel: Int
                    var videoDuration = 0L
                    var playUrl: String?
                    if (mediaType == MediaType.PHOTO) {
                        // Photos always get the 360P label and quality level 1, whatever the real
                        // image size is.
                        qualityType = "360P"
                        quality = 360
                        qualityLevel = 1
                        // optString returns an empty string rather than null when uri is missing.
                        // The image fallback below therefore runs only when currMedia or
                        // viewer_image itself is absent.
                        playUrl = currMedia?.optJSONObject("viewer_image")?.optString("uri")
                        if (playUrl == null) {
                            playUrl = currMedia?.optJSONObject("image")?.optString("uri")
                        }
                    } else {
                        // A present, non-empty HD url picks the 720P label at level 2. Otherwise
                        // the 360P label at level 1 is used, even when the SD url found below is
                        // what ends up in playUrl.
                        playUrl = JsonPaths.read(JsonPaths.parse(finalLine), "..browser_native_hd_url[0]") as? String
                        if (playUrl != null && playUrl.length > 0) {
                            qualityType = "720P"
                            quality = 720
                            qualityLevel = 2
                        } else {
                            qualityType = "360P"
                            quality = 360
                            qualityLevel = 1
                        }
                        // Duration is the first playable_duration_in_ms in the line, converted to
                        // Long, or 0 when it is absent or not a number.
                        videoDuration = (JsonPaths.read(JsonPaths.parse(finalLine), "..playable_duration_in_ms[0]") as? Number)?.toLong() ?: 0
                        // SD is looked up only when the HD lookup returned null. An HD value that
                        // is an empty string is kept and reaches the check below.
                        if (playUrl == null) {
                            playUrl = JsonPaths.read(JsonPaths.parse(finalLine), "..browser_native_sd_url[0]") as? String
                        }
                    }
                    // Photos reuse their image url as the thumbnail. Videos take the first
                    // preferred_thumbnail image uri in the line, which may be null.
                    val thumbnailUrl = if (mediaType == MediaType.PHOTO) {
                        playUrl
                    } else {
                        JsonPaths.read(JsonPaths.parse(finalLine), "\$..preferred_thumbnail..image..uri[0]") as? String
                    }
                    // Unlike fetchVideoMedia, a media line with no usable url aborts the whole
                    // fetch with code 8816, including during recursion. Sets gathered by earlier
                    // calls stay in results, but the exception propagates to the first caller.
                    if (playUrl == null || playUrl.length == 0) {
                        throw BaseParseException(8816, "fetch next download url error")
                    }

                    // Passing addMedia false lets the caller skip the starting node while still
                    // following the chain on to the next one.
                    if (addMedia && playUrl.length > 0) {
                        // The main track comes first in the list. An audio track taken from the
                        // DASH manifest, if one exists, is appended after it.
                        val dataList: MutableList<MediaData> = mutableListOf(MediaData(mediaType, qualityLevel, qualityType, quality, playUrl, videoDuration))
                        findAudioTrack(mediaType, finalLine)?.let { audio -> dataList.add(audio) }
                        // The set is tagged with the nodeId this call was made with, not with an
                        // id read from the reply.
                        results.add(MediaSet(mediaType, nodeId, thumbnailUrl, dataList))
                    }
                } else if (hasNextMediaSet(finalLine)) {
                    // If more than one line carries a next id, the last one processed wins.
                    nextNodeId = getNextMediaId(finalLine)
                }
            }
            // The limit is checked only between calls. With limit 2 and addMedia false on the
            // first call, call one adds nothing, call two adds one set and call three adds a
            // second. Size 2 is then no longer below 2, so the chain stops.
            if (!nextNodeId.isNullOrEmpty() && results.size < limit) {
                // Each page adds one stack frame, so the recursion depth equals the number of
                // pages fetched.
                fetchPhotoMedia(mediasetToken, nextNodeId ?: "", true, limit, results)
            }
        }
    }

    /**
     * Fetch video media from Facebook.
     */
    @JvmStatic
    @Throws(IOException::class, JSONException::class, XmlPullParserException::class)
    fun fetchVideoMedia(
        mediasetToken: String,
        nodeId: String,
        addMedia: Boolean,
        limit: Int,
        results: ArrayList<MediaSet>
    ) {
        // This request has the same shape as the photo request but uses the video viewer query's
        // own fields. The two ids are inserted into variables in the same way and carry the same
        // rule about quotes.
        val formBody = FormBody.Builder()
            .add("av", "0")
            .add("__aaid", "0")
            .add("__user", "0")
            .add("__a", "1")
            .add("__req", "1f")
            .add("__hs", "20283.HYP:comet_loggedout_pkg.2.1...0")
            .add("dpr", "2")
            .add("__ccg", "MODERATE")
            .add("__rev", "1024710243")
            .add("__s", "rhan1k:3c22tb:knnc1z")
            .add("__hsi", "7526841891774176142")
            .add("__comet_req", "15")
            .add("lsd", "AVrQRLfsFB0")
            .add("jazoest", "2905")
            .add("__spin_r", "1024710243")
            .add("__spin_b", "trunk")
            .add("__spin_t", "1752479442")
            .add("__crn", "comet.fbweb.CometVideoRoute")
            .add("qpl_active_flow_ids", "431626709")
            .add("fb_api_caller_class", "RelayModern")
            .add("fb_api_req_friendly_name", "CometVideoRootMediaViewerQuery")
            .add(
                "variables",
                """{"isMediaset":true,"renderLocation":"permalink","nodeID":"$nodeId","mediasetToken":"$mediasetToken","scale":2,"feedLocation":"COMET_MEDIA_VIEWER","feedbackSource":65,"focusCommentID":null,"glbFileURIHackToRenderAs3D_DO_NOT_USE":null,"privacySelectorRenderLocation":"COMET_STREAM","useDefaultActor":false,"__relay_internal__pv__GHLShouldChangeSponsoredDataFieldNamerelayprovider":false,"__relay_internal__pv__CometUFIShareActionMigrationrelayprovider":true,"__relay_internal__pv__IsWorkUserrelayprovider":false,"__relay_internal__pv__CometUFIReactionsEnableShortNamerelayprovider":false,"__relay_internal__pv__CometImmersivePhotoCanUserDisable3DMotionrelayprovider":false}"""
            )
            .add("server_timestamps", "true")
            .add("doc_id", "24802332609355048")
            .build()

        val requestBuilder = Request.Builder()
        requestBuilder.apply {
            url("https://www.facebook.com/api/graphql/")
            header("accept", "*/*")
            header("accept-language", "zh-CN,zh;q=0.9")
            header("content-type", "application/x-www-form-urlencoded")
            header("origin", "https://www.facebook.com")
            header("priority", "u=1, i")
            header("referer", "https://www.facebook.com/1000000000000000/videos/pcb.2000000000000000/3000000000000000")
            header("sec-ch-prefers-color-scheme", "light")
            header("sec-ch-ua", "\"Google Chrome\";v=\"137\", \"Chromium\";v=\"137\", \"Not/A)Brand\";v=\"24\"")
            header("sec-ch-ua-full-version-list", "\"Google Chrome\";v=\"137.0.7151.120\", \"Chromium\";v=\"137.0.7151.120\", \"Not/A)Brand\";v=\"24.0.0.0\"")
            header("sec-ch-ua-mobile", "?1")
            header("sec-ch-ua-model", "\"Nexus 5\"")
            header("sec-ch-ua-platform", "\"Android\"")
            header("sec-ch-ua-platform-version", "\"6.0\"")
            header("sec-fetch-dest", "empty")
            header("sec-fetch-mode", "cors")
            header("sec-fetch-site", "same-origin")
            header("user-agent", "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/137.0.0.0 Mobile Safari/537.36")
            header("x-asbd-id", "359341")
            header("x-fb-friendly-name", "CometVideoRootMediaViewerQuery")
            header("x-fb-lsd", "AVrQRLfsFB0")
            // Unlike the photo request, this one also sends a cookie header; addHeader appends a
            // value where header() replaces one.
            addHeader("cookie", "datr=YOUR_DATR_COOKIE; sb=YOUR_SB_COOKIE; locale=zh_CN; vpd=v1%3B651x493x2; ps_l=1; ps_n=1; m_pixel_ratio=2; fr=YOUR_FR_COOKIE; wd=1249x267")
            post(formBody)
        }
        val request = requestBuilder.build()

        val response = HttpClient.client.newCall(request).execute()
        response.use {
            val text = it.body?.string() ?: ""
            val end = System.currentTimeMillis()

            var nextNodeId: String? = null
            var videoDuration = 0L
            text.split("\r\n").forEach { finalLine ->
                val realNode: Any? = JsonPaths.read(finalLine, "..currMedia[0]")
                if (finalLine.contains("currMedia") && realNode != null) {
                    val jsonObject = JSONObject(finalLine.trim())
                    // Here currMedia sits under data.mediaset and holds an edges array, and only
                    // the first edge's node is read.
                    val mediaset = jsonObject.optJSONObject("data")?.optJSONObject("mediaset")
                    val currMedia = mediaset?.optJSONObject("currMedia")
                    val edges = currMedia?.optJSONArray("edges")
                    // getJSONObject throws JSONException when edges is present but empty, which
                    // ends the whole fetch.
                    val edge = edges?.getJSONObject(0)
                    val node = edge?.optJSONObject("node")

                    // The type comes from that first node's __typename, not from the first
                    // __typename anywhere in the line.
                    val mediaType = if (node?.optString("__typename") == "Video") MediaType.VIDEO else MediaType.PHOTO
                    val qualityType: String
                    val quality: Int
                    val qualityLevel: Int
                    var playUrl: String?
                    if (mediaType == MediaType.PHOTO) {
                        qualityType = "360P"
                        quality = 360
                        qualityLevel = 1
                        // As in the photo fetcher, optString yields an empty string rather than
                        // null when uri is missing, and there is no viewer_image fallback.
                        playUrl = node?.optJSONObject("image")?.optString("uri")
                    } else {
                        // The HD and SD urls are still searched across the whole line, not just
                        // inside node.
                        playUrl = JsonPaths.read(JsonPaths.parse(finalLine), "..browser_native_hd_url[0]") as? String
                        if (playUrl != null && playUrl.length > 0) {
                            qualityType = "720P"
                            quality = 720
                            qualityLevel = 2
                        } else {
                            qualityType = "360P"
                            quality = 360
                            qualityLevel = 1
                        }
                        if (playUrl == null) {
                            playUrl = JsonPaths.read(JsonPaths.parse(finalLine), "..browser_native_sd_url[0]") as? String
                        }
                    }
                    // Duration is read from node for both types through optLong. It is 0 when the
                    // field is missing and also when node is null.
                    videoDuration = node?.optLong("playable_duration_in_ms") ?: 0
                    val thumbnailUrl = if (mediaType == MediaType.PHOTO) {
                        playUrl
                    } else {
                        JsonPaths.read(JsonPaths.parse(finalLine), "\$..preferred_thumbnail..image..uri[0]") as? String
                    }
                    // Unlike fetchPhotoMedia, a missing or empty url skips this line without
                    // throwing.
                    if (addMedia && playUrl != null && playUrl.length > 0) {
                        val dataList: MutableList<MediaData> = mutableListOf(MediaData(mediaType, qualityLevel, qualityType, quality, playUrl, videoDuration))
                        findAudioTrack(mediaType, finalLine)?.let { audio -> dataList.add(audio) }
                        results.add(MediaSet(mediaType, nodeId, thumbnailUrl, dataList))
                    }
                } else if (hasNextMediaSet(finalLine)) {
                    nextNodeId = getNextMediaId(finalLine)
                }
            }
            // Same stopping rule as the photo fetcher: continue only while a next id exists and
            // results is below limit.
            if (!nextNodeId.isNullOrEmpty() && results.size < limit) {
                fetchVideoMedia(mediasetToken, nextNodeId ?: "", true, limit, results)
            }
        }
    }

    /**
     * Find audio track from Facebook DASH manifest.
     */
    @JvmStatic
    @Throws(IOException::class, XmlPullParserException::class)
    fun findAudioTrack(mediaType: MediaType, finalLine: String): MediaData? {
        // Only videos can have a separate audio track. Photos, and videos whose line has no
        // dash_manifest_xml_string, return null.
        return if (mediaType == MediaType.VIDEO) {
            val dashManifestXmlString = JsonPaths.read(JsonPaths.parse(finalLine), "..dash_manifest_xml_string[0]") as? String
            if (dashManifestXmlString != null) {
                // The manifest XML is parsed by SocialPageExtractor.parseDashManifest, and the
                // first entry of type AUDIO is returned; firstOrNull gives null when there is
                // none.
                SocialPageExtractor.parseDashManifest("", dashManifestXmlString).firstOrNull {
                    it.type == MediaType.AUDIO
                }
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * Get next media ID from Facebook response.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun getNextMediaId(finalLine: String): String? {
        // The JSONObject constructor throws JSONException if the line is not a JSON object. Both
        // fetchers call this only after hasNextMediaSet has matched the line.
        val jsonObject = JSONObject(finalLine.trim())
        var jsonObject2 = jsonObject.optJSONObject("data")
        jsonObject2 = jsonObject2?.optJSONObject("nextMediaAfterNodeId")
        // Returns null when data or nextMediaAfterNodeId is absent, and an empty string when id is
        // missing; the fetchers' isNullOrEmpty check treats both as no next page.
        return jsonObject2?.optString("id")
    }

    /**
     * Check if Facebook response has next media set.
     */
    @JvmStatic
    fun hasNextMediaSet(finalLine: String): Boolean {
        // True only when the line mentions nextMediaAfterNodeId, that path resolves to a value,
        // and the first __isMediaSet equals MediaContainerMediaSet. The cheap substring test runs
        // first, so most lines skip JSON parsing.
        return if (finalLine.contains("nextMediaAfterNodeId") &&
            JsonPaths.read(JsonPaths.parse(finalLine), "..nextMediaAfterNodeId[0]") != null) {
            // The as? String cast turns a missing or non-string __isMediaSet into null, which
            // compares unequal and yields false.
            JsonPaths.read(JsonPaths.parse(finalLine), "..__isMediaSet[0]") as? String == "MediaContainerMediaSet"
        } else {
            false
        }
    }
}
