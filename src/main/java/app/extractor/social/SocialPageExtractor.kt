/*
 * Pulls media and author details out of a fetched HTML page. parseVideoPage picks one of two
 * regexes, cuts a JSON payload out of an embedded application/json script tag and hands it to
 * parseWebContent. parseWebContent reads the first result data object and branches on whether it
 * holds a video, a node or a currMedia entry, building MediaSet lists through parseVideoInfo and
 * photoSet and author details through parseOwnerInfo. parseVideoInfo joins direct SD/HD URLs with
 * the renditions parseDashManifest reads from a DASH XML manifest. Failures raise
 * BaseParseException with numeric codes, which parseVideoPage rewraps with the URL class from
 * FbdParserFactory.classifyUrl; the only shared state is the lazily built regexes and XML parser
 * factory.
 */
package app.extractor.social

import android.os.Build
import com.synerix.android.ump.base.exception.BaseParseException
import app.device.DurationParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import fbd.BaseParserConfig
import fbd.FbdParserFactory
import app.media.fb.FbParseResult
import app.media.fb.MediaData
import app.media.fb.MediaSet
import app.media.fb.MediaType
import app.media.fb.UserInfo
import app.media.facebook.FacebookMediaFetcher
import java.io.StringReader
import java.time.Duration
import androidx.core.os.bundleOf

/**
 * 社交平台页面提取：从页面 JSON 与 DASH 清单中解析媒体与作者信息
 */
object SocialPageExtractor {

    /**
     * Used when muxingDash is false. Group 1 is the first data-sjs script JSON that has a define
     * key followed later by a __typename of Video, Photo or Story. Without DOT_MATCHES_ALL the dot
     * stops at line breaks, so the tag and its JSON must sit on one line to match.
     */
    private val mediaPattern by lazy {
        Regex("""<script\s+type="application/json"[^>]*data-sjs.*?>\s*(\{.*?"define":.*?"__typename":"(?:Video|Photo|Story)".*?\})\s*?</script>""")
    }
    /**
     * Used when muxingDash is true. Group 1 is the first data-sjs script JSON holding a
     * result.data.video object, and the [^<] run forbids any '<' between the opening brace and
     * that key.
     */
    private val videoPattern by lazy {
        Regex("""<script\s+type="application/json"[^>]*?data-sjs.*?>\s*(\{[^<]*?"result":\{"data":\{"video".*?\})\s*?</script>""")
    }
    /**
     * Group 1 is a script JSON that names a User __typename and, after it, a profile_picture key;
     * parseVideoPage falls back to it when owner data is incomplete.
     */
    private val userPattern by lazy {
        Regex("""<script\s+type="application/json"[^>]*data-sjs.*?>\s*(\{[^<]*?"__typename":"User".*?"profile_picture".*?\})\s*?</script>""")
    }

    /**
     * Returns group 1 of userPattern's first match, or an empty string when nothing matches, so
     * callers test isNotEmpty before parsing. groupValues holds the whole match plus one entry per
     * group, so a size above 1 means the capture exists. The time the search took is logged.
     */
    @JvmStatic
    fun extractUserJson(content: String): String {
        val start = System.currentTimeMillis()
        val result = userPattern.find(content)
        val global = result?.groupValues?.size ?: 0
        FbdParserFactory.logger().debug { "getUserInfoFromPage:::::, cost ${System.currentTimeMillis()-start} , result : ${global>1}" }
        return if (global > 1) result!!.groupValues[1] else ""
    }

    /**
     * Built once on first use and shared by every parseDashManifest call, each of which takes its
     * own pull parser from it. With namespace awareness on, parser.name gives local names, so tags
     * such as Representation match even when the manifest uses a namespace.
     */
    private val xmlParserFactory by lazy {
        XmlPullParserFactory.newInstance().apply {
            isNamespaceAware = true
        }
    }

    private fun ownerName(entry: Any?): String? {
        return JsonPaths.read(entry, "$..name[0]")?.toString()
    }

    /**
     * Gives an id only when the entry's __typename reads User, compared case-insensitively; any
     * other type yields null even if an id is present, so UserInfo.userId stays null for such
     * owners.
     */
    private fun ownerId(entry: Any?): String? {
        val type = JsonPaths.read(entry, "$..__typename[0]")?.toString()
        return if ("User".equals(type, true)) {
            JsonPaths.read(entry, "$..id[0]")?.toString()
        } else null
    }

    private fun ownerProfileUrl(entry: Any?): String? {
        return JsonPaths.read(entry, "$..profile_url[0]")?.toString()
    }

    /**
     * Reads description, avatar and three candidate owner nodes from the same JSON, parsing the
     * string anew for each read. Author, id and profile URL come from the first candidate present,
     * in the order actors, video_owner, owner. When no candidate is found, the returned UserInfo
     * still carries desc and avatarUrl with the other three null.
     */
    @JvmStatic
    fun parseOwnerInfo(contentJson: String): UserInfo {
        val userActor = JsonPaths.read(contentJson, "$..actors[0]")
        val userNode = JsonPaths.read(JsonPaths.parse(contentJson), "$..owner[0]")
        val videoOwnerNode = JsonPaths.read(JsonPaths.parse(contentJson), "$..video_owner[0]")
        // The first text found under any message node becomes the description.
        val desc = JsonPaths.read(JsonPaths.parse(contentJson), "$..message..text[0]")?.toString()
        var avatarUrl = JsonPaths.read(JsonPaths.parse(contentJson), "$..profile_picture.uri[0]")?.toString()
        var author: String? = null
        var userId: String? = null
        var profileUrl: String? = null
        // Branch order sets precedence: when actors is present, video_owner and owner are ignored
        // even if actors lacks a name. Only the video_owner branch has a second avatar source,
        // displayPicture.uri, used when profile_picture gave null or empty.
        when {
            userActor != null -> {
                author = ownerName(userActor)
                userId = ownerId(userActor)
                profileUrl = ownerProfileUrl(userActor)
            }
            videoOwnerNode != null -> {
                author = ownerName(videoOwnerNode)
                userId = ownerId(videoOwnerNode)
                profileUrl = ownerProfileUrl(videoOwnerNode)
                if (avatarUrl.isNullOrEmpty()) {
                    avatarUrl = JsonPaths.read(videoOwnerNode, "$..displayPicture.uri[0]")?.toString()
                }
            }
            userNode != null -> {
                author = ownerName(userNode)
                userId = ownerId(userNode)
                profileUrl = ownerProfileUrl(userNode)
            }
        }
        return UserInfo().apply {
            this.desc = desc
            this.avatarUrl = avatarUrl
            this.author = author
            this.userId = userId
            this.profileUrl = profileUrl
        }
    }

    /**
     * Streams the DASH XML with a pull parser and emits one MediaData per Representation whose
     * base codec is avc1 or mp4a; other codecs are logged and dropped. State carried across events
     * is the current AdaptationSet mime type, the latest Period duration and the Representation
     * being built. The list keeps manifest order and can be empty, XML errors from the parser
     * propagate to the caller, and linkUrl is used only in analytics events.
     */
    @JvmStatic
    fun parseDashManifest(linkUrl: String, playList: String): ArrayList<MediaData> {
        val result = ArrayList<MediaData>()
        // Largest width*height area seen among all Representations, audio included, together with
        // its label, reported later as the videoLabel event.
        var maxHeight = 0
        var targetWidth = 0
        var bestQualityLabel = ""
        run {
            // c is non-null only between a whitelisted Representation start tag and its end tag.
            var c: MediaData? = null
            var duration = 0L
            val parser = xmlParserFactory.newPullParser()
            parser.setInput(StringReader(playList))
            var event = parser.eventType
            var videoCodec = ""
            var audioCodec = ""
            var setMimeType = ""
            while (event != XmlPullParser.END_DOCUMENT) {
                when (event) {
                    XmlPullParser.START_TAG -> {
                        when (parser.name) {
                            "AdaptationSet" -> setMimeType = parser.getAttributeValue(null, "mimeType") ?: ""

                            "Period" -> {
                                val originDur = parser.getAttributeValue(null, "duration").toString()
                                try {
                                    // Period durations are ISO 8601 text; a missing leading P is
                                    // added, so T1M30.5S becomes PT1M30.5S, which Duration.seconds
                                    // turns into 90 with the fraction dropped.
                                    val durTemp = if (!originDur.startsWith("P")) "P$originDur" else originDur
                                    // java.time.Duration exists only from API 26 (O), so older
                                    // devices parse the same string with DurationParser.
                                    duration = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        Duration.parse(durTemp).seconds
                                    } else {
                                        DurationParser.parseIsoDurationSeconds(durTemp)
                                    }
                                } catch (_: Exception) {
                                    // On any failure the untouched text gets one more try through
                                    // DurationParser, and 0 is used if that fails too. A later
                                    // Period overwrites the value for the Representations that
                                    // follow it.
                                    duration = runCatching { DurationParser.parseIsoDurationSeconds(originDur) }.getOrDefault(0L)
                                }
                            }

                            "Representation" -> {
                                val fbEncodingTag = parser.getAttributeValue(null, "FBEncodingTag")
                                var codec = parser.getAttributeValue(null, "codecs")
                                // The codecs value is cut at the first dot, so avc1.64001F becomes
                                // avc1 and mp4a.40.2 becomes mp4a; the full value still goes to
                                // the log.
                                codec = codec.split(".").firstOrNull() ?: codec
                                FbdParserFactory.logger().debug(MultiQualityLog(codec, parser.getAttributeValue(null, "codecs"), fbEncodingTag))

                                // A Representation's own mimeType overrides the one from its
                                // AdaptationSet, and matching is by substring, so audio/mp4 counts
                                // as audio. The last audio and video codec seen are kept for the
                                // events sent after the loop.
                                val type = parser.getAttributeValue(null, "mimeType") ?: setMimeType
                                val mediaType = when {
                                    type.contains("audio") -> {
                                        audioCodec = codec
                                        MediaType.AUDIO
                                    }

                                    type.contains("video") -> {
                                        videoCodec = codec
                                        MediaType.VIDEO
                                    }

                                    else -> MediaType.OTHER
                                }

                                // Missing or non-numeric dimensions become 0, so a Representation
                                // without width and height counts as 0x0.
                                val width = runCatching { parser.getAttributeValue(null, "width")?.toIntOrNull() }.getOrDefault(null) ?: 0
                                val height = runCatching { parser.getAttributeValue(null, "height")?.toIntOrNull() }.getOrDefault(null) ?: 0
                                var qualityLabel = parser.getAttributeValue(null, "FBQualityLabel")

                                // Strict greater-than keeps the first of equal areas: 1280x720
                                // (921600) replaces 640x360 (230400), but a later 720x1280 with
                                // the same area does not replace it.
                                if (width * height > targetWidth * maxHeight) {
                                    targetWidth = width
                                    maxHeight = height
                                    bestQualityLabel = qualityLabel
                                }

                                runCatching { parser.getAttributeValue(null, "bandwidth")?.toIntOrNull() }.getOrDefault(null) ?: 0
                                // qualityValue is the number before the first p or P in the label,
                                // so 720p gives 720 and 1080p60 gives 1080; no p, or non-numeric
                                // text before it, leaves 0. Audio Representations are relabelled
                                // Audio and keep 0.
                                var qualityValue = 0
                                if (mediaType == MediaType.AUDIO) {
                                    qualityLabel = "Audio"
                                } else {
                                    val idx = qualityLabel.indexOf("p", 0, true)
                                    if (idx != -1) {
                                        runCatching { qualityValue = qualityLabel.substring(0, idx).toInt() }
                                    }
                                }

                                // Only avc1 and mp4a, compared case-insensitively, produce a
                                // MediaData. Width and height are stored in its state and flags
                                // fields, along with the current Period duration.
                                if (setOf("avc1", "mp4a").any { it.equals(codec, true) }) {
                                    FbdParserFactory.logger().info(WhitelistEncoderLog(codec, 0))
                                    c = MediaData(mediaType).apply {
                                        state = width
                                        flags = height
                                        this.qualityLabel = qualityLabel
                                        this.qualityValue = qualityValue
                                        this.duration = duration
                                        this.codec = codec
                                    }
                                } else {
                                    FbdParserFactory.logger().warn(BlacklistLog(codec, 0))
                                }
                            }

                            "BaseURL" -> {
                                // nextText reads the element text as the URL. When no whitelisted
                                // Representation is open, the URL is discarded, and a second
                                // BaseURL in the same Representation overwrites the first.
                                c?.downloadUrl = parser.nextText()
                            }
                        }
                    }

                    XmlPullParser.END_TAG -> {
                        when (parser.name) {
                            "Representation" -> {
                                c?.let {
                                    result.add(it)
                                    c = null
                                }
                            }
                        }
                    }

                    else -> {}
                }
                // After nextText the parser sits on the BaseURL end tag, so next moves on to the
                // event after it.
                event = parser.next()
            }
            // Runs once after the whole manifest is read; an empty string is sent for a codec or
            // label when no matching Representation appeared.
            BaseParserConfig.LogHelpers.logEvent(bundleOf("site" to linkUrl, "type" to videoCodec), "other_quality_video_codec")
            BaseParserConfig.LogHelpers.logEvent(bundleOf("site" to linkUrl, "type" to audioCodec), "other_quality_audio_codec")
            BaseParserConfig.LogHelpers.logEvent(bundleOf("highestLabel" to bestQualityLabel, "site" to linkUrl), "videoLabel")
            FbdParserFactory.logger().debug { "videoCodec: $videoCodec , audioCodec: $audioCodec" }
        }
        return result
    }

    /**
     * Builds one VIDEO MediaSet from a video JSON string: optional SD and HD direct URLs labelled
     * 360P and 720P with order 1 and 2, then every DASH rendition from the manifest. Returns null
     * for null content or when nothing was found; callers either throw or log and skip on null.
     */
    @JvmStatic
    fun parseVideoInfo(pageUrl: String,
                       content:String?,
                       muxingDash: Boolean,
                       preferHdThumbnail: Boolean): MediaSet?{
        if (content == null) {
            return null
        }
        // Cover and id are read only at the top level of the given JSON, so for a nested media
        // node they come from that node itself.
        val cover: String? = JsonPaths.read(JsonPaths.parse(content), "$.preferred_thumbnail.image.uri")?.toString()
        val videoId: String? = JsonPaths.read(JsonPaths.parse(content), "$.id")?.toString()
        val sdUrl: String? = JsonPaths.read(JsonPaths.parse(content), "$..browser_native_sd_url[0]")?.toString()
        val hdUrl: String? = JsonPaths.read(JsonPaths.parse(content), "$..browser_native_hd_url[0]")?.toString()
        // playable_duration_in_ms is integer-divided by 1000, so 95500 gives 95. Only a result of
        // 0, which includes values under 1000 ms, falls back to length_in_second.
        var dur = ((JsonPaths.read(JsonPaths.parse(content), "$..playable_duration_in_ms[0]") as? Number)?.toLong() ?: 0) / 1000
        if (dur == 0L) {
            dur = ((JsonPaths.read(JsonPaths.parse(content), "$.length_in_second") as? Number)?.toLong()
                ?: 0L)
        }
        val mediaList = ArrayList<MediaData>()
        sdUrl?.let {
            mediaList.add(MediaData(MediaType.VIDEO).apply {
                downloadUrl = it
                qualityLabel = "360P"
                duration = dur
                order = 1
            })
        }
        hdUrl?.let {
            // With preferHdThumbnail true, an HD URL replaces the SD entry added above, so the
            // list then starts with the 720P item.
            if (preferHdThumbnail) {
                mediaList.clear()
            }
            mediaList.add(MediaData(MediaType.VIDEO).apply {
                downloadUrl = it
                qualityLabel = "720P"
                duration = dur
                order = 2
            })
        }
        // A top-level playlist field wins over the first dash_manifest_xml_string found. DASH
        // items are appended after the direct URLs, which keep the front of the list.
        var dash = (JsonPaths.read(JsonPaths.parse(content), "$.playlist")
            ?: JsonPaths.read(JsonPaths.parse(content), "$..dash_manifest_xml_string[0]"))
            ?.toString()
        if (!dash.isNullOrEmpty()) {
            parseDashManifest(pageUrl, dash).toList().also { list->
                if (list.isNotEmpty()) {
                    if (!muxingDash || muxingDash) {
                        mediaList.addAll(list)
                    } else {
                        mediaList.addAll(list.filter { it.type == MediaType.AUDIO })
                    }
                }
            }
        }

        return if (mediaList.isNotEmpty()) {
            MediaSet(MediaType.VIDEO, null, null, null).apply {
                this.id = videoId
                this.thumbnailUrl = cover
                this.mediaList = mediaList
            }
        } else null
    }

    /**
     * Dispatches on the first result..data object, checking for video, node and currMedia in that
     * order; any other shape throws 8813, and parserType is set to client up front. A node must be
     * a Story, and its media is read from the first source present: all_subattachments, then
     * frame_sublayout_subattachments, then subattachments, then the attachment's single media.
     * When none of the four exists, the result returns with owner info but no media, and
     * parseVideoPage rejects it through hasMedia.
     */
    @JvmStatic
    fun parseWebContent(
        pageUrl: String,
        contentJson: String,
        muxingDash: Boolean
    ): FbParseResult{
        FbdParserFactory.logger().debug{ "parseWebContent:::::  contentJson::  ${contentJson.length}" }
        // With no result..data object nothing can be parsed, so this throws 8802 before any branch
        // runs.
        val dataJson = JsonPaths.read(contentJson, "$..result..data[0]") ?: throw BaseParseException(8802, "extract failed: result#data")
        val   result = FbParseResult(null).apply {
            parserType = "client"
        }

        when {
            JsonPaths.has(dataJson, "$.video") -> {
                FbdParserFactory.logger().debug { VideoNodeParseLog() }
                val videoJson = (JsonPaths.read(dataJson,"$.video") ?: throw BaseParseException(8803,"video not exist!"))
                // Prefers the media of the story's first attachment, then the first
                // playback_video, then the whole video object, while owner info is still read from
                // the whole video object.
                val videoSubJson = (JsonPaths.read(videoJson,"$.story.attachments..media[0]")?:JsonPaths.read(videoJson,"$..playback_video[0]")?:videoJson).toString()
                val videoInfo = parseVideoInfo(pageUrl,videoSubJson,muxingDash,false)
                val userInfo = parseOwnerInfo(videoJson.toString())
                if (videoInfo != null) {
                    result.apply {
                        this.mediaList = arrayListOf(videoInfo)
                        this.userInfo = userInfo
                    }
                } else throw BaseParseException(8803, "parse video info failed ")

            }

            JsonPaths.has(dataJson, "$.node") -> {
                FbdParserFactory.logger().debug{ NodeParseLog() }
                val nodeJson = (JsonPaths.read(dataJson,"$.node") ?: throw BaseParseException(8804,"node not exist "))
                val typeName = JsonPaths.read(nodeJson, "$.__typename")
                JsonPaths.read(JsonPaths.read(nodeJson, "..attachments[0]"), "..media[0]")
                // Only nodes typed Story go on; any other type throws 8813 with the type in the
                // message.
                if (typeName != "Story" ){
                    throw BaseParseException(8813, "extract [$typeName] incompatible")
                }else {
                    val userInfo = parseOwnerInfo(nodeJson.toString())
                    val attachmentJson = JsonPaths.read(nodeJson, "$..comet_sections..content..story..attachments..attachment[0]")
                        ?: throw BaseParseException(8814,"attachment not exist ")
                    val subAttachmentsJson2 = JsonPaths.read(attachmentJson, "..frame_sublayout_subattachments[0]")
                    val subAttachmentsJson = JsonPaths.read(attachmentJson, "$.subattachments")
                    val attachmentMediaJson = JsonPaths.read(attachmentJson, "$.media")
                    val allSubAttachmentsJson = JsonPaths.read(attachmentJson, "$..all_subattachments[0]")
                    if (allSubAttachmentsJson != null) {
                        // count can exceed the nodes actually delivered. Here a shortfall is only
                        // logged and the rest is fetched after the loop, whereas the frame branch
                        // below throws instead.
                        val totalNum = ((JsonPaths.read(allSubAttachmentsJson, "$.count") as? Number)?.toInt() ?: 0)
                        val nodes = JsonPaths.read(allSubAttachmentsJson, "$.nodes") as? List<*>
                        val partialSize = nodes?.size ?: 0
                        val worksKey = JsonPaths.read(attachmentJson, "..mediaset_token[0]") as? String
                        FbdParserFactory.logger().debug { "subAttachments::::: 媒体总数量  : $totalNum , 解析媒体数: $partialSize" }
                        if ((totalNum > 0) && partialSize < totalNum) {
                            FbdParserFactory.logger().warn { "subAttachments::::: 媒体缺失  ::::media miss: $partialSize/$totalNum" }
                            JsonPaths.read(attachmentJson, "url")
                        }

                        val mediaList: ArrayList<MediaSet> = ArrayList()
                        // At least one node is required, because nodes.last() below would fail on
                        // an empty list.
                        if (nodes == null || partialSize <= 0) {
                            throw BaseParseException(8804,"subAttachments is empty")
                        }
                        // Each node becomes one MediaSet. A Photo uses image.uri as both thumbnail
                        // and download URL. A Video goes through parseVideoInfo with
                        // preferHdThumbnail true, so only the HD direct URL is kept when present,
                        // and is logged and skipped if it yields nothing. Any other type aborts
                        // the whole parse with 8804.
                        for (index in 0 until partialSize) {
                            val nodeJson1 = nodes?.get(index)
                            val mediaJson = JsonPaths.read(nodeJson1, "$.media")
                            val mType = JsonPaths.read(mediaJson, "$.__typename[0]")
                            val cover = JsonPaths.read(mediaJson, "$.image.uri[0]") as? String
                            val mediaId2: String? = JsonPaths.read(mediaJson, "$.id") as? String

                            if (mType == "Photo") {
                                mediaList.add(MediaSet(MediaType.PHOTO, null, null, null).apply {
                                    this.thumbnailUrl = cover
                                    this.id = mediaId2
                                    this.mediaList = listOf(MediaData(MediaType.PHOTO).apply {
                                        downloadUrl = cover
                                    })
                                })
                            } else if (mType == "Video") {
                                parseVideoInfo(pageUrl, JsonPaths.read(mediaJson, "$..video[0]")?.toString(), muxingDash, true).apply {
                                    if (this != null) mediaList.add(this)
                                    else FbdParserFactory.logger().warn { SubAttachmentVideoFailedLog() }
                                }
                            } else {
                                throw BaseParseException(8804, "subAttachments type : $mType incompatible")
                            }
                            FbdParserFactory.logger().debug { "subAttachments:::::  media:: 提取 $index>>>>> $mType , $cover" }
                        }

                        // When fewer nodes arrived than count, the fetcher picked by the last
                        // parsed item's type continues from that item's id with the
                        // mediaset_token, or an empty string if the token is absent, and gets
                        // totalNum and the same mediaList that is stored in the result. mediaList
                        // is empty only when every node was a video that failed, and then the last
                        // node's media id goes to the video fetcher.
                        if (partialSize < totalNum) {
                            val lastMedia = mediaList.lastOrNull()
                            if (lastMedia == null) {
                                val lastId = JsonPaths.read(JsonPaths.read(nodes.last(), "$.media"), "$.id") as? String
                                FacebookMediaFetcher.fetchVideoMedia(worksKey ?: "", lastId ?: "", false, totalNum, mediaList)
                            } else if (lastMedia.type == MediaType.VIDEO) {
                                FacebookMediaFetcher.fetchVideoMedia(worksKey ?: "", lastMedia.id?:"", false, totalNum, mediaList)
                            } else if (lastMedia.type == MediaType.PHOTO) {
                                FacebookMediaFetcher.fetchPhotoMedia(worksKey ?: "", lastMedia.id?:"", false, totalNum, mediaList)
                            }
                        }
                        result.let {
                            it.mediaList = mediaList
                            it.userInfo = userInfo
                        }
                    } else {
                        if (subAttachmentsJson2 != null) {
                            // Reached when all_subattachments is absent. A count above the nodes
                            // present throws 8808 instead of fetching more. Photos come from the
                            // five, four, three and two photo lists in that order, stopping at the
                            // first list that yields any URL.
                            val mediaList: ArrayList<MediaSet> = ArrayList()
                            val totalNum = ((JsonPaths.read(subAttachmentsJson2, ".count") as? Number)?.toInt() ?: 0)
                            val nodes = JsonPaths.read(subAttachmentsJson2, ".nodes") as? List<*>
                            val partialSize = nodes?.size ?: 0
                            // 媒体数量检验
                            if ((totalNum > 0) && (partialSize < totalNum)) {
                                FbdParserFactory.logger().warn { "媒体缺失  ::::frameAttachment miss : $partialSize/$totalNum" }
                                throw BaseParseException(8808, "frameAttachment miss: $partialSize/$totalNum")
                            }
                            FbdParserFactory.logger().warn { "FrameData 媒体数量正常  : $partialSize/$totalNum" }
                            (JsonPaths.read(attachmentJson, "..five_photos_subattachments[0]..media") as? List<*>)?.let { nodesJson ->
                                for (i in 0 until nodesJson.size) {
                                    // Each entry's first uri becomes both thumbnail and download
                                    // URL, and entries without one are skipped.
                                    val cover = (JsonPaths.read(nodesJson.get(i), "$..uri[0]") as? String)
                                    cover?.let {
                                        mediaList.add(MediaSet(MediaType.PHOTO, null, null, null).apply {
                                            thumbnailUrl = it
                                            this.mediaList = listOf(MediaData(MediaType.PHOTO).apply {
                                                downloadUrl = it
                                            })
                                        })
                                    }
                                }
                            }
                            // Falls back to the four-photo list only when the five-photo list
                            // added nothing.
                            if (mediaList.isEmpty()) {
                                (JsonPaths.read(attachmentJson, "..four_photos_subattachments[0]..media") as? List<*>)?.let { nodesJson ->
                                    for (i in 0 until nodesJson.size) {
                                        val mediaJson = nodesJson.get(i)
                                        val cover = (JsonPaths.read(mediaJson, "$..uri[0]") as? String)
                                        cover?.let {
                                            mediaList.add(MediaSet(MediaType.PHOTO, null, null, null).apply {
                                                thumbnailUrl = it
                                                this.mediaList = listOf(MediaData(MediaType.PHOTO).apply {
                                                    downloadUrl = it
                                                })
                                            })
                                        }
                                    }
                                }
                            }
                            // Three-photo list, tried only if both larger lists gave nothing.
                            if (mediaList.isEmpty()) {
                                (JsonPaths.read(attachmentJson, "..three_photos_subattachments[0]..media") as? List<*>)?.let { nodesJson ->
                                    for (i in 0 until nodesJson.size) {
                                        val mediaJson = nodesJson.get(i)
                                        val cover = (JsonPaths.read(mediaJson, "$..uri[0]") as? String)
                                        cover?.let {
                                            mediaList.add(MediaSet(MediaType.PHOTO, null, null, null).apply {
                                                thumbnailUrl = it
                                                this.mediaList = listOf(MediaData(MediaType.PHOTO).apply {
                                                    downloadUrl = it
                                                })
                                            })
                                        }
                                    }
                                }
                            }
                            // Two-photo list, the last of the fallbacks.
                            if (mediaList.isEmpty()) {
                                (JsonPaths.read(attachmentJson, "..two_photos_subattachments[0]..media") as? List<*>)?.let { nodesJson ->
                                    for (i in 0 until nodesJson.size) {
                                        val mediaJson = nodesJson.get(i)
                                        val cover = (JsonPaths.read(mediaJson, "$..uri[0]") as? String)
                                        cover?.let {
                                            mediaList.add(MediaSet(MediaType.PHOTO, null, null, null).apply {
                                                thumbnailUrl = it
                                                this.mediaList = listOf(MediaData(MediaType.PHOTO).apply {
                                                    downloadUrl = it
                                                })
                                            })
                                        }
                                    }
                                }
                            }
                            // All four lists giving nothing throws 8804 rather than returning no
                            // media.
                            if (mediaList.isEmpty()) {
                                throw BaseParseException(8804,"frame photos parse failed")
                            }
                            result.let {
                                it.mediaList = mediaList
                                it.userInfo = userInfo
                            }
                        } else {
                            // Reached when neither of the two lists above exists. The let block
                            // ends in an assignment and so yields Unit, which is non-null, so the
                            // attachmentMediaJson fallback runs only when subAttachmentsJson is
                            // null. If attachment.media is missing, the result still gets an empty
                            // list plus owner info.
                            subAttachmentsJson?.let {
                                val subAttachmentsList = arrayListOf<MediaSet>()
                                val cList: List<*>? = JsonPaths.read(subAttachmentsJson, "$..attachment.media") as? List<*>
                                if (cList != null) {
                                    for (i in 0 until cList.size) {
                                        val aTypeNode = cList.get(i)
                                        val aTypeName = JsonPaths.read(aTypeNode, "$.__typename")
                                        // Photo, Video and GenericAttachmentMedia each add a set,
                                        // a video that fails is logged and skipped, and any other
                                        // type throws 8804 for the whole post.
                                        if (aTypeName == "Photo") {
                                            val photoUrl = JsonPaths.read(aTypeNode, "$.image.uri") as? String
                                            subAttachmentsList.add(photoSet(photoUrl))
                                        } else if (aTypeName == "Video") {
                                            parseVideoInfo(pageUrl, aTypeNode?.toString(), muxingDash, false).apply {
                                                if (this != null) subAttachmentsList.add(this)
                                                else FbdParserFactory.logger().warn { AttachmentVideoFailedLog() }
                                            }
                                        } else if (aTypeName == "GenericAttachmentMedia") {
                                            // Generic media takes the first image found among
                                            // image, cropped_image, flexible_height_share_image
                                            // and large_share_image; with none, the item is
                                            // skipped silently.
                                            val photoUrl = JsonPaths.read(aTypeNode, "$.image.uri")
                                                ?: JsonPaths.read(aTypeNode, "$.cropped_image.uri")
                                                ?: JsonPaths.read(aTypeNode, "$.flexible_height_share_image.uri")
                                                ?: JsonPaths.read(aTypeNode, "$.large_share_image.uri")
                                            photoUrl?.let { url ->
                                                subAttachmentsList.add(photoSet(url.toString()))
                                            }
                                        } else
                                            throw BaseParseException(8804, "attachmentSubAttachments type : $aTypeName incompatible")
                                    }
                                }
                                result.let {
                                    it.mediaList = subAttachmentsList
                                    it.userInfo = userInfo
                                }
                            } ?: attachmentMediaJson?.let { media: Any ->
                                val type = JsonPaths.read(media, "$.__typename")
                                // Single-media fallback: Photo, Video and GenericAttachmentMedia
                                // each produce exactly one set or throw, and any other type throws
                                // 8804.
                                if (type == "Photo") {
                                    // Tries image, then photo_image, then the first uri anywhere
                                    // in the media.
                                    val photoUrl = (JsonPaths.read(media, "$..image[0].uri") ?: JsonPaths.read(media, "$..photo_image[0].uri") ?: JsonPaths.read(media, "$..uri[0]"))
                                    if (photoUrl != null) {

                                        result.let {
                                            it.mediaList = arrayListOf(photoSet(photoUrl.toString()))
                                            it.userInfo = userInfo
                                        }
                                    } else throw BaseParseException(8804,"attachmentMedia extract photo failed")

                                } else if (type == "Video") {
                                    val videoInfo = parseVideoInfo(pageUrl, media.toString(), muxingDash, false) ?: throw BaseParseException(8804,"attachmentMedia extract video  failed")
                                    result.let {
                                        it.mediaList = arrayListOf(videoInfo)
                                        it.userInfo = userInfo
                                    }
                                } else if (type == "GenericAttachmentMedia") {
                                    // source is used only in the log and in the error message.
                                    val source = JsonPaths.read(media, "$..source.text[0]")
                                    FbdParserFactory.logger().debug { "媒体来源:: source: $source" }
                                    // Same image fallback order as for generic subattachments, but
                                    // here a miss throws 8806.
                                    val photoUrl = JsonPaths.read(media, "$.image.uri")
                                        ?: JsonPaths.read(media, "$.cropped_image.uri")
                                        ?: JsonPaths.read(media, "$.flexible_height_share_image.uri")
                                        ?: JsonPaths.read(media, "$.large_share_image.uri")
                                    if (photoUrl == null) {
                                        throw BaseParseException(8806,"attachmentMedia GenericAttachmentMedia extract failed")
                                    }
                                    result.let {
                                        it.mediaList = arrayListOf(photoSet(photoUrl.toString()))
                                        it.userInfo = userInfo
                                    }
                                    if (!result.hasMedia) {
                                        throw BaseParseException(8804,"attachmentMedia type[$type]  incompatible, source = $source")
                                    }
                                } else throw BaseParseException(8804,"attachmentMedia type[$type]  incompatible")
                            }
                        }
                    }
                }
            }

            // Only a Photo currMedia with an image.uri yields media. Any other type, or a missing
            // URI, ends in 8804 through the hasMedia check.
            JsonPaths.has(dataJson, "$.currMedia") -> {
                FbdParserFactory.logger().debug{ CurrMediaParseLog() }
                var currNode = JsonPaths.read(dataJson, "$.currMedia")
                val type = JsonPaths.read(currNode,"$.__typename")
                if (type == "Photo") {
                    val cover = JsonPaths.read(currNode,"$.image.uri")
                    FbdParserFactory.logger().debug {  CurrMediaSpecialLog() }
                    cover?.let { result.mediaList = arrayListOf(photoSet(it.toString())) }
                }
                if (!result.hasMedia) {
                    throw BaseParseException(8804,"currMedia $type incompatible")
                }
            }

            else -> throw BaseParseException(8813, "result data extract incompatible")
        }
        return result
    }

    /**
     * Entry point: picks videoPattern when muxingDash is true and mediaPattern otherwise, extracts
     * the JSON and sets a code. The code is 8800 when JSON was found, else 8815 when the page
     * contains both availableErrorCodes and learnMoreLink, else 8810. Only 8800 goes on to
     * parseWebContent. Every other code, and every failure while parsing, ends in a
     * BaseParseException whose message carries the code and classifyUrl(targetUrl).
     */
    @JvmStatic
    fun parseVideoPage(
        linkUrl: String,
        page: String,
        targetUrl: String,
        muxingDash: Boolean
    ): FbParseResult{
        FbdParserFactory.logger().debug(PageContentLog)
        val dataPattern= if (muxingDash) {
            videoPattern
        } else mediaPattern
        val contentJson = dataPattern.find(page).let {
            if (it != null && it.groupValues.size > 1) {
                it.groupValues[1]
            } else ""
        }
        var errorCode = if (contentJson.isEmpty()) {
            if (page.contains("availableErrorCodes") && page.contains("learnMoreLink")) {
                8815
            } else 8810
        } else 8800

        // JSON whose first section component node is VideoHomeFeedUnitSectionComponent is
        // rejected: an event is logged and the code becomes 8809, which skips parsing. Read
        // errors, including those from empty JSON, are absorbed by runCatching and leave the code
        // unchanged.
        runCatching {
             JsonPaths.read(JsonPaths.parse(contentJson), "$..result..data[0]..section_components[0]..edges[0]..node[0].__typename").toString()
        }.getOrDefault(null).also {
            if ("VideoHomeFeedUnitSectionComponent".equals(it, ignoreCase = true)) {
                BaseParserConfig.LogHelpers.logEvent(
                    bundleOf("species" to FbdParserFactory.classifyUrl(targetUrl), "site" to linkUrl),
                    "new_parse_extract_wrong_video"
                )
                FbdParserFactory.logger().warn(FeedSectionErrorLog)
                errorCode = 8809
            }
        }

        if (errorCode == 8800) {
            try {
                return parseWebContent(linkUrl,contentJson,muxingDash).also { media->
                    val userInfo = media.userInfo
                    // If owner info is missing or lacks avatar, author or description, the whole
                    // UserInfo is replaced by one parsed from the page's User script, but only
                    // when that script is found; the replacement may still lack fields.
                    if (userInfo == null ||
                        userInfo.avatarUrl.isNullOrEmpty() ||
                        userInfo.author.isNullOrEmpty() ||
                        userInfo.desc.isNullOrEmpty()
                    ) {
                        val userJson = extractUserJson(page)
                        if (userJson.isNotEmpty()) {
                            media.userInfo = parseOwnerInfo(userJson)
                        }
                    }
                    // This return exits parseVideoPage directly from inside also. A result without
                    // media becomes 8811, which the catch below rewraps.
                    if (media.hasMedia) {
                        return media
                    } else throw BaseParseException(8811,"[8811]parse result invalid")
                }
            } catch (cause: Throwable) {
                // A BaseParseException keeps its code, with the code and URL class added to its
                // message. Any other Throwable, such as an XML or cast error, becomes 8812 and its
                // message is dropped.
                when(cause){
                    is BaseParseException -> {
                        errorCode = cause.code
                        throw BaseParseException(errorCode,"[$errorCode],[${FbdParserFactory.classifyUrl(targetUrl)}],${cause.message}")
                    }
                    else -> {
                        errorCode = 8812
                        throw BaseParseException(errorCode,"[$errorCode],[${FbdParserFactory.classifyUrl(targetUrl)}],other error")
                    }

                }
            }
        } else {
            // Here the code is 8809, 8810 or 8815, and only 8809 gets the wrong-video message.
            when(errorCode){
                8809 -> {
                    throw BaseParseException(errorCode,
                        "[$errorCode] [${FbdParserFactory.classifyUrl(targetUrl)}], match wrong video")
                }
                else -> {
                    throw BaseParseException(errorCode,
                        "[$errorCode] [${FbdParserFactory.classifyUrl(targetUrl)}], match nothing")
                }
            }
        }

    }

    /**
     * Wraps one URL as a PHOTO MediaSet whose thumbnail and single download item share that URL. A
     * null URL is stored as null, not rejected.
     */
    private fun photoSet(url: String?): MediaSet {
        return MediaSet(MediaType.PHOTO, null, null, null).apply {
            this.thumbnailUrl = url
            mediaList = listOf(MediaData(MediaType.PHOTO).apply { downloadUrl = url })
        }
    }

    /**
     * Fixed log messages are kept as singleton () -> String objects and passed where the logger
     * takes a message function, so each call site reuses one instance.
     */
    private object AttachmentVideoFailedLog : () -> String {
        override operator fun invoke():String{
            return "attachmentSubAttachments::::: parseVideoInfo failed ! "
        }
    }
    private object CurrMediaParseLog : () -> String {
        override operator fun invoke():String{
            return "currMedia 解析"
        }
    }
    private object CurrMediaSpecialLog : () -> String {
        override operator fun invoke():String{
            return "特殊适配 parseWebContent::::: currMedia "
        }
    }
    private object VideoNodeParseLog : () -> String {
        override operator fun invoke():String{
            return "video 节点解析>>>>>>"
        }
    }
    private object NodeParseLog : () -> String {
        override operator fun invoke():String{
            return "node 节点解析>>>>>"
        }
    }

    /**
     * Logged when a video subattachment in the all_subattachments loop yields no MediaSet.
     */
    private object SubAttachmentVideoFailedLog : () -> String {
        override operator fun invoke():String{
            return "subAttachments::::: parseVideoInfo failed ! "
        }
    }


}
