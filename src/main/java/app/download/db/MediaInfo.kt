/*
 * Holds one media record as public fields. The select statements fill it column by column, and
 * InsertMediaInfo hands it to the insertion adapter. Only taskId, downloadStartTime and sourceUrl
 * are required at construction; every other field keeps a default until assigned. getMimeType
 * derives a type from fileType when no explicit one is stored, and toString renders most fields as
 * text.
 */
package app.download.db

class MediaInfo(
    @JvmField var taskId: Long,
    @JvmField val downloadStartTime: Long,
    @JvmField var sourceUrl: String
) {
    @JvmField var parentTaskId: Long = 0L

    @JvmField var localUri: String? = null

    @JvmField var visited: Int = 0

    @JvmField var name: String = ""

    @JvmField var isCached: Boolean = false

    /**
     * Starts at -1.0; the select statements overwrite it with the stored column value, narrowed
     * from double.
     */
    @JvmField var duration: Float = -1.0f

    @JvmField var thumbnailUrl: String? = null

    @JvmField var fromUrl: String? = null

    @JvmField var totalSize: Long = -1L

    @JvmField var isGroup: Boolean = false

    @JvmField var isImg: Boolean = false

    @JvmField var isAudioTag: Boolean = false

    @JvmField var headerReferer: String? = null

    @JvmField var headerUserAgent: String? = null

    /**
     * The select statements fill this by passing the headerMap column text to
     * JsonUtils.parseHashMap.
     */
    @JvmField var headerMap: HashMap<String, String>? = null

    @JvmField var fromChannel: String? = null

    @JvmField var dataSource: String? = null

    @JvmField var mimeType: String? = null

    @JvmField var resumeTime: Long = 0L

    @JvmField var mediaUri: String? = null

    @JvmField var downloadCompleteCount: Int = 0

    @JvmField var targetSavePath: String? = null

    /**
     * When mimeType is null, getMimeType maps 1, 2 and 3 to a MIME type and every other value to
     * an empty string.
     */
    @JvmField var fileType: Int = 0

    @JvmField var width: Int = 0

    @JvmField var height: Int = 0

    @JvmField var isM3u8: Boolean = false

    @JvmField var extractorSource: String? = null

    @JvmField var isSourceUrlRefreshed: Boolean = false

    @JvmField var quality: String? = null

    @JvmField var isDash: Boolean = false

    @JvmField var audioUri: String? = null

    @JvmField var socialMediaProfileUrl: String? = null

    @JvmField var socialMediaAvatarUrl: String? = null

    /**
     * A stored mimeType always wins; with mimeType null, fileType 2 gives "image/jpeg" and
     * fileType 0 gives an empty string.
     */
    fun getMimeType(): String {
        // Copied into a local because Kotlin cannot smart-cast a mutable property to non-null
        // after the check.
        val mimeType = mimeType
        if (mimeType != null) {
            return mimeType
        }
        return when (fileType) {
            1 -> "video/mp4"
            2 -> "image/jpeg"
            3 -> "audio/mp3"
            else -> ""
        }
    }

    /**
     * These setters assign the same fields as direct access; the select statements use them for
     * isCached, fromChannel, name, parentTaskId and targetSavePath.
     */
    fun setCached(cached: Boolean) {
        isCached = cached
    }

    fun setFromChannel(fromChannel: String?) {
        this.fromChannel = fromChannel
    }

    fun setName(name: String) {
        this.name = name
    }

    fun setParentTaskId(parentTaskId: Long) {
        this.parentTaskId = parentTaskId
    }

    fun setTargetSavePath(targetSavePath: String?) {
        this.targetSavePath = targetSavePath
    }

    /**
     * isMergeSuccess is printed as fixed text "false", not read from a field; isCached, isImg,
     * isAudioTag, fromChannel, mimeType, resumeTime, mediaUri, targetSavePath and both social
     * media URLs are left out.
     */
    override fun toString(): String {
        val b = StringBuilder("MediaInfo(taskId=")
        b.append(taskId)
        b.append(", sourceUrl='")
        b.append(sourceUrl)
        b.append("', isMergeSuccess=false, downloadStartTime=")
        b.append(downloadStartTime)
        b.append(", parentTaskId=")
        b.append(parentTaskId)
        b.append(", localUri=")
        b.append(localUri)
        b.append(", visited=")
        b.append(visited)
        b.append(", name='")
        b.append(name)
        b.append("', duration=")
        b.append(duration)
        b.append(", thumbnailUrl=")
        b.append(thumbnailUrl)
        b.append(", fromUrl=")
        b.append(fromUrl)
        b.append(", width: ")
        b.append(width)
        b.append(", height: ")
        b.append(height)
        b.append(", isM3u8: ")
        b.append(isM3u8)
        b.append(", isDash: ")
        b.append(isDash)
        b.append(", extractorSource: ")
        b.append(extractorSource)
        b.append(", isSourceUrlRefreshed: ")
        b.append(isSourceUrlRefreshed)
        b.append(", quality: ")
        b.append(quality)
        b.append(", totalSize=")
        b.append(totalSize)
        b.append(", isGroup=")
        b.append(isGroup)
        b.append(", headerReferer=")
        b.append(headerReferer)
        b.append(", headerUserAgent=")
        b.append(headerUserAgent)
        b.append(", headerMap=")
        b.append(headerMap)
        b.append(", dataSource=")
        b.append(dataSource)
        b.append("， downloadCompleteCount=")
        b.append(downloadCompleteCount)
        b.append(", fileType=")
        b.append(fileType)
        b.append(", audioUri=")
        b.append(audioUri)
        b.append(")")
        return b.toString()
    }
}
