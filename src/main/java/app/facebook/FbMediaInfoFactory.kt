/*
 * Builds ParseInfo download entries either from an FbParseResult with its MediaData or from bare
 * URLs. Both factories return null when no video URL is given. Otherwise they set a single-entry
 * media list with unknown size (-1) and tag the data source with the source URL's host.
 */
package app.facebook

import app.downloader.parse.ParseInfo
import app.media.fb.FbParseResult
import app.media.fb.MediaData
import app.media3.FileNameGenerator
import app.util3.UrlClassifier

object FbMediaInfoFactory {

    fun fromParseResult(
        parseResult: FbParseResult,
        sourceUrl: String,
        videoUrl: String?,
        coverUrl: String?,
        mediaData: MediaData,
        fileType: Int
    ): ParseInfo? {
        videoUrl ?: return null
        val author = parseResult.userInfo?.author
        // fileType 3 selects the audio prefix; with author X the base becomes FB_X or FB_audio_X
        // before FileNameGenerator adds its prefix.
        var fileName = if (fileType == 3) "FB_audio" else "FB"
        if (!author.isNullOrEmpty()) {
            fileName = "${fileName}_${parseResult.userInfo?.author}"
        }
        val item = ParseInfo(videoUrl)
        item.fileType = fileType
        item.quality = mediaData.qualityLabel
        item.fromUrl = sourceUrl
        item.mediaUrlList = arrayListOf(videoUrl)
        item.totalSize = -1L
        item.duration = mediaData.duration.toFloat()
        item.thumbnailUrl = coverUrl
        item.name = FileNameGenerator.buildPrefixedName(fileType, fileName)
        item.dataSource = "link_parse==${UrlClassifier.extractHost(item.fromUrl)}"
        return item
    }

    fun fromSourceUrl(
        sourceUrl: String,
        videoUrl: String?,
        coverUrl: String?,
        name: String
    ): ParseInfo? {
        videoUrl ?: return null
        val item = ParseInfo(videoUrl)
        // This path always yields type 1 at SD quality and leaves duration unset, unlike
        // fromParseResult.
        item.fileType = 1
        item.quality = "SD"
        item.fromUrl = sourceUrl
        item.mediaUrlList = arrayListOf(videoUrl)
        item.totalSize = -1L
        item.thumbnailUrl = coverUrl
        item.name = name
        item.dataSource = "link_parse==${UrlClassifier.extractHost(item.fromUrl)}"
        return item
    }

    var enabled = false
}
