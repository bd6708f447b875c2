/*
 * Carries the details of one parsed web video in mutable fields that default to empty strings,
 * nulls, -1 or 0, and converts them into a ParseInfo through clone2ParseInfo.
 */
package com.synerix.android.downloader.bean

import parser.ParseInfo

data class WebVideoParseInfo(
    var sourceUrl: String? = "",
    var name: String? = "",
    var duration: Float = -1f,
    var width: Int = 0,
    var height: Int = 0,
    var thumbnailUrl: String? = null,
    var fromUrl: String? = null,
    var quality: String? = null,
    var totalSize: Long = -1L,
    var mediaUrlList: List<String> = mutableListOf(),
    var isAdaptationWebsite: Boolean = true,
    var headerReferer: String? = null,
    var headerUserAgent: String? = null,
) {
    /**
     * Requires a non-empty mediaUrlList, since index 0 is read; isSelected and isReady pass
     * straight through to the result.
     */
    fun clone2ParseInfo(
        isSelected: Boolean = false,
        isReady: Boolean = false,
        tag: String? = null,
        label: String? = null
    ): ParseInfo {
        // The parse info is built from the first media url
        return ParseInfo(mediaUrlList[0]).also { info ->
            info.updateName(name ?: "")
            // Copied as-is, so the -1 defaults of duration and totalSize reach ParseInfo
            // unchanged.
            info.duration = duration
            info.width = width
            info.height = height
            info.thumbnailUrl = thumbnailUrl
            info.fromUrl = fromUrl
            info.quality = quality
            info.totalSize = totalSize
            info.mediaUrlList = mediaUrlList as ArrayList<String>
            // Set to true on every result, marking it as coming from web parsing.
            info.fromWebParse = true
            info.isSelected = isSelected
            info.isReady = isReady
            info.headerReferer = headerReferer
            info.headerUserAgent = headerUserAgent
        }
    }

}
