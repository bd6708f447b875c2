/*
 * Holds the outcome of one link parse: the parsed items plus success and download-all flags.
 * Callers fill in mutable details such as link, source, title, timestamp and selection after
 * construction.
 */
package app.download.link

import app.downloader.parse.ParseInfo

class LinkParseResult(
    val parseInfos: List<ParseInfo>?,
    val isSuccess: Boolean,
    val isDownloadAll: Boolean
) {
    @JvmField
    var link: String = ""
    @JvmField
    var linkFrom: EntranceType = EntranceType.LINK
    var status: String? = null
    @JvmField
    var title: String? = null
    var entrance: String = ""
    @JvmField
    var timestamp: Long = 0L
    @JvmField
    var isSelected: Boolean = false
    @JvmField
    var isPending: Boolean = false

    /**
     * Yields an empty result with null items and both flags false.
     */
    constructor() : this(parseInfos = null, false, false)

    /**
     * Equality compares only the three constructor properties, so results for different links or
     * titles can be equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinkParseResult) return false
        if (parseInfos != other.parseInfos) return false
        if (isSuccess != other.isSuccess) return false
        if (isDownloadAll != other.isDownloadAll) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the three properties with factor 31. For example, null items with success true
        // and download-all false gives (0 + 1231) * 31 + 1237 = 39398.
        val hashCode = (parseInfos?.hashCode() ?: 0) * 31
        val hashCode1 = (hashCode + isSuccess.hashCode()) * 31
        return hashCode1 + isDownloadAll.hashCode()
    }

    override fun toString(): String {
        return "LinkParseRes(parseInfoList=$parseInfos, isSuccess=$isSuccess, isDownloadAll=$isDownloadAll)"
    }
}
