/*
 * Describes one parsed media item: its source URL, size, quality, request headers, an optional
 * companion audio item and uploader details. Derived properties turn the quality string into a
 * sortable number and a display label, fill in the MIME type and extension from fileType, and
 * build a share link from fromUrl per site. Equality is loose: it treats matching source URLs, or
 * matching names with the same non-blank quality, as one item, so hashCode is constant.
 */
package app.downloader.parse

import android.net.Uri
import app.util3.EventAgent
import app.util3.UrlClassifier
import java.net.URLEncoder
import java.util.Locale

class ParseInfo(var sourceUrl: String) {
    var name: String = ""
    var duration: Float = -1f
    var width: Int = 0
    var height: Int = 0
    var thumbnailUrl: String? = null
    var fromUrl: String? = null
    var quality: String? = null
    /**
     * Ranks the quality case-insensitively: "sd" gives 10000 and "hd" gives 9999, both above any
     * numeric quality. An audio item (fileType 3) gives 9998. "720p" gives 720, "128K" gives
     * 128000, and anything else gives 0.
     */
    val qualityValue: Int
        get() {
            val quality = quality ?: return 0
            return try {
                if (quality.lowercase() == "sd") {
                    10000
                } else if (quality.lowercase() == "hd") {
                    9999
                } else if (fileType == 3) {
                    9998
                } else if (quality.endsWith("p", true)) {
                    quality.split("p", ignoreCase = true)[0].toInt()
                } else if (quality.endsWith("k", true)) {
                    quality.split("k", ignoreCase = true)[0].toInt() * 1000
                } else {
                    0
                }
            } catch (e: Exception) {
                e.printStackTrace()
                EventAgent.recordError(e, null)
                0
            }
        }
    /**
     * Normalises the label: null or empty gives "NONE", "0720p" becomes "720p" and "720" becomes
     * "720p". The split is case-sensitive, so "1080P" stays as it is, while "hd" becomes "hdp".
     */
    val qualityLabel: String
        get() {
            if (quality.isNullOrEmpty()) return "NONE"
            var quality = this.quality ?: ""
            val parts = quality.split("p")
            if (parts.size == 2) {
                try {
                    quality = String.format(Locale.ROOT, "%dp", parts[0].toInt())
                } catch (e: Exception) {
                    // not a number, keep the raw label
                }
            }
            if (!quality.contains("p", true)) {
                quality += "p"
            }
            return quality
        }
    var totalSize: Long = -1
    var headerReferer: String? = null
    var headerUserAgent: String? = null
    var headerMap: HashMap<String, String>? = null
    var dataSource: String? = null
    var mediaUrlList = ArrayList<String>()
    var createTime: Long = 0
    var isTimeLine: Boolean = false
    var isAdaptationWebsite: Boolean? = false
    var isSelected: Boolean = false
    var couldRename = true
    var needNoAudioTag = false
    var isAudioTag = false
    var videoId: String? = null
    var mergeAudioInfo: ParseInfo? = null
    var mergeAudioGroupId: String? = null
    var mergeAudioGroupName: String? = null
    var payload: ByteArray? = null

    /**
     * A stored value wins. Otherwise the type comes from fileType (1 video, 2 image, 3 audio,
     * anything else ""), so setting null restores the derived value.
     */
    var mimeType: String? = null
        get() {
            return field ?: when (fileType) {
                1 -> "video/mp4"
                2 -> "image/jpeg"
                3 -> "audio/mp3"
                else -> ""
            }
        }

    var extractorName: String? = null
    var statisticType: String? = null

    var fileType: Int = 0

    /**
     * Only the three MIME types derived from fileType map to an extension, so a stored value such
     * as "video/webm" gives "".
     */
    fun getFileExtension(): String = when (mimeType.orEmpty()) {
        "video/mp4" -> "mp4"
        "image/jpeg" -> "jpeg"
        "audio/mp3" -> "mp3"
        else -> ""
    }

    var specifiesDialog: String? = null
    var retryCount: Int = 0

    var extractorSource: String? = null
    var isM3u8 = false
    var isDash = false
    var userName: String? = null
    var userId: String? = null
    var userAvatar: String? = null
    var lastStatus: String? = null

    /**
     * Reads mimeType through its getter, so the copy stores the derived type as a concrete value.
     * The list, map, byte array and mergeAudioInfo are shared by reference, not cloned.
     * isAudioTag, the user fields and lastStatus keep their defaults.
     */
    fun copy() = ParseInfo(sourceUrl).also {
        it.name = this.name
        it.duration = this.duration
        it.width = this.width
        it.height = this.height
        it.thumbnailUrl = this.thumbnailUrl
        it.fromUrl = this.fromUrl
        it.quality = this.quality
        it.totalSize = this.totalSize
        it.headerReferer = this.headerReferer
        it.headerUserAgent = this.headerUserAgent
        it.headerMap = this.headerMap
        it.dataSource = this.dataSource
        it.mimeType = this.mimeType
        it.mediaUrlList = this.mediaUrlList
        it.createTime = this.createTime
        it.isTimeLine = this.isTimeLine
        it.isAdaptationWebsite = this.isAdaptationWebsite
        it.isSelected = this.isSelected
        it.couldRename = this.couldRename
        it.needNoAudioTag = this.needNoAudioTag
        it.videoId = this.videoId
        it.mergeAudioInfo = this.mergeAudioInfo
        it.mergeAudioGroupId = this.mergeAudioGroupId
        it.mergeAudioGroupName = this.mergeAudioGroupName
        it.payload = this.payload
        it.extractorName = this.extractorName
        it.statisticType = this.statisticType
        it.fileType = this.fileType
        it.specifiesDialog = this.specifiesDialog
        it.retryCount = this.retryCount
        it.extractorSource = this.extractorSource
        it.isM3u8 = this.isM3u8
        it.isDash = this.isDash
    }

    /**
     * Adds the companion audio size. For example, 1000 plus 500 gives 1500, but an unknown -1 on
     * either side is added as is.
     */
    val combinedSize get() = totalSize + (mergeAudioInfo?.totalSize ?: 0)
    /**
     * If the source URLs are equal, the items are equal whatever the other fields hold. If they
     * differ, name and quality must match and neither quality may be blank, so two unlabelled
     * items from different URLs are never equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (javaClass != other?.javaClass) return false

        other as ParseInfo

        if (sourceUrl != other.sourceUrl) {
            return name == other.name && quality == other.quality &&
                !quality.isNullOrBlank() && !other.quality.isNullOrBlank()
        }


        return true
    }

    override fun hashCode(): Int {
        // equals can match items whose sourceUrl or name differ, so no field is hashed.
        return 0
    }

    override fun toString(): String {
        return "ParseInfo(sourceUrl='$sourceUrl', name='$name', duration=$duration, width=$width, height=$height, thumbnailUrl=$thumbnailUrl, fromUrl=$fromUrl, quality=$quality, totalSize=$totalSize, headerReferer=$headerReferer, headerUserAgent=$headerUserAgent, headerMap=$headerMap, dataSource=$dataSource, mediaUrlList=$mediaUrlList, createTime=$createTime, isTimeLine=$isTimeLine, isAdaptationWebsite=$isAdaptationWebsite, isImg=false, fromM3U8Link=null, isSelected=$isSelected, couldRename=$couldRename, fileFormat=null, needNoAudioTag=$needNoAudioTag, isAudioTag=$isAudioTag, parentTaskId=0, mediaUri=null, videoId=$videoId, mergeAudioInfo=$mergeAudioInfo, isPinterestStoryData=false, mergeAudioGroupId=$mergeAudioGroupId, mergeAudioGroupName=$mergeAudioGroupName, downloadCompleteCount=0, statisticType=$statisticType, fileType=$fileType, targetSaveDirectory=null, specifiesDialog=$specifiesDialog, extractorSource=$extractorSource, isM3u8=$isM3u8, isDash=$isDash)"
    }

    /**
     * Returns "" when fromUrl is null, when the site is not recognised, or when the site's needed
     * piece (path segment, userName or userId) is missing.
     */
    val shareUrl: String
        get() {
            val fromUrl = fromUrl ?: return ""
            val u = Uri.parse(fromUrl)
            val schema = u.scheme
            val host = u.host
            val suffix = "snssdk1233"
            if (UrlClassifier.isTwitterUrl(fromUrl)) {
                val r = u.getPathSegments().getOrNull(0)
                if (r != null) {
                    return "$schema://$host/$r"
                }
            } else if (UrlClassifier.isInstagramUrl(fromUrl)) {
                if (userName != null) {
                    return "$schema://$host/" + URLEncoder.encode(userName, "utf-8")
                }
            } else if (UrlClassifier.isTikTokUrl(fromUrl)) {
                val uid = userId
                if (uid != null) {
                    val uniqueId = userName
                    val language = Locale.getDefault().language ?: "en"
                    // random 18-digit web id: two digits from 7..8, then sixteen from 0..8
                    val fpcnId = (1..2)
                        .map { (7 until 9).random() }
                        .joinToString("")
                    val webId = (3..18)
                        .map { (0 until 9).random() }
                        .joinToString("")
                    // Joins the 2-digit and 16-digit parts into the 18-digit sender_web_id.
                    val dyRuleNumI = "$fpcnId$webId"

                    val dyRuleStrB = StringBuilder()
                    dyRuleStrB.append("https://www.tiktok.com/@$uniqueId?")
                    dyRuleStrB.append("lang=$language")
                    dyRuleStrB.append("&is_from_webapp=1")
                    dyRuleStrB.append("&sender_device=mobile")
                    dyRuleStrB.append("&sender_web_id=$dyRuleNumI")
                    // The whole web profile URL is percent-encoded so it can travel as a single
                    // params_url query value inside the custom-scheme profile link.
                    val dyRuleEncodeC = URLEncoder.encode(
                        dyRuleStrB.toString(),
                        "utf-8"
                    )
                    return "$suffix://user/profile/${uid}?params_url=${dyRuleEncodeC}"
                }
            }
            return ""
        }
}
