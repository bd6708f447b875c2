/*
 * Holds the details gathered for one web media item, including its links, size, duration, quality,
 * request headers and candidate download URLs, and turns them into a ParseInfo for downloading.
 */
package free.video.downloader.converter.music.web.data

import androidx.annotation.Keep
import app.downloader.parse.ParseInfo

@Keep
data class WebMediaParseInfo(
    var sourceUrl: String? = "",//原始链接
    var name: String? = "",//视频名字
    var duration: Float = -1F,//时长
    var width: Int = 0,//宽
    var height: Int = 0,//高
    var thumbnailUrl: String? = null,//缩略图地址
    var fromUrl: String? = null,//视频的来源地址,(web视频的url)
    var quality: String? = null,//视频的清晰度
    var totalSize: Long = -1L,//总大小
    var mediaUrlList: MutableList<String> = mutableListOf(),//视频源的原始下载列表
    var isAdaptationWebsite: Boolean = true,//是否是支持的网址
    var headerReferer: String? = null,
    var headerUserAgent: String? = null,
    var videoId: String? = null, // 视频ID
    var extractorSource: String? = "", // 使用的提取器来源
) {
    /**
     * The ParseInfo is built from the first entry of mediaUrlList, so that list must not be empty
     * or the index throws; isTimeLine defaults to false and fileType to 1.
     */
    fun clone2ParseInfo(isTimeLine: Boolean = false, fileType: Int = 1) = ParseInfo(mediaUrlList[0]).apply {
        // A null name is passed on as an empty string.
        this.name = this@WebMediaParseInfo.name ?: ""
        this.duration = this@WebMediaParseInfo.duration
        this.width = this@WebMediaParseInfo.width
        this.height = this@WebMediaParseInfo.height
        this.thumbnailUrl = this@WebMediaParseInfo.thumbnailUrl
        this.fromUrl = this@WebMediaParseInfo.fromUrl
        this.quality = this@WebMediaParseInfo.quality
        this.totalSize = this@WebMediaParseInfo.totalSize
        // The cast shares this same list instead of copying it, and throws ClassCastException
        // unless the list really is an ArrayList.
        this.mediaUrlList = this@WebMediaParseInfo.mediaUrlList as ArrayList<String>
        // Always true here, whatever this object's own isAdaptationWebsite holds.
        this.isAdaptationWebsite = true
        this.isTimeLine = isTimeLine
        this.fileType = fileType
        this.headerReferer = this@WebMediaParseInfo.headerReferer
        this.headerUserAgent = this@WebMediaParseInfo.headerUserAgent
        this.videoId = this@WebMediaParseInfo.videoId
        this.extractorSource = this@WebMediaParseInfo.extractorSource
    }
}
