/*
 * Turns a fetched Facebook parse result into a list of ParseInfo download entries.
 * buildDownloadItems walks each MediaSet, drops null items, sorts the rest with
 * ItemOrderComparator, picks a numeric kind by media type, and hands each item to
 * FbMediaInfoFactory. FacebookParseConfig supplies server parser settings, some of them read from
 * remote config.
 */
package app.facebook

import app.common.RemoteConfigHelper
import app.downloader.parse.ParseInfo
import app.media.fb.FbParseResult
import app.media.fb.MediaSet
import app.media.fb.MediaType
import fetch.FetchResult
import fbd.BaseParserConfig

object MediaItemMapper {

    @JvmStatic
    fun buildDownloadItems(
        parseResponse: FetchResult<*>,
        sourceUrl: String,
        fallbackThumbnail: String?
    ): ArrayList<ParseInfo> {
        val downloads = ArrayList<ParseInfo>()

        // If data is null or the result reports no media, the method returns an empty list rather
        // than failing.
        val fbResult = parseResponse.data as FbParseResult?
        if (fbResult == null || !fbResult.hasMedia) {
            return downloads
        }

        val mediaSets = fbResult.mediaList
        if (mediaSets == null) return downloads

        for (i in 0 until mediaSets.size) {
            val mediaSet = mediaSets[i] as MediaSet
            // A caller-supplied thumbnail overrides each set's own thumbnailUrl; the audio branch
            // below receives fallbackThumbnail directly, so it may get null.
            val thumbnail = if (fallbackThumbnail == null) mediaSet.thumbnailUrl else fallbackThumbnail

            val items = mediaSet.mediaList
            if (items.isNullOrEmpty()) continue

            // Null entries are removed before sorting, so the comparator never receives a null
            // MediaData.
            val sortedMediaList = mediaSet.mediaList?.let {
                it.filterNotNull().sortedWith(ItemOrderComparator())
            }

            sortedMediaList?.forEach { mediaData ->
                val mediaType = mediaData.type
                val downloadUrl = mediaData.downloadUrl
                var info: ParseInfo? = null

                // Branch order matters: a video with a non-empty codec is dropped before any other
                // check, and a video with an empty or null downloadUrl reaches the else branch
                // with kind 4.
                when {
                    mediaData.codec.isNotEmpty() && mediaType == MediaType.VIDEO -> {
                        // Skip codec videos
                    }
                    mediaType == MediaType.AUDIO -> {
                        info = FbMediaInfoFactory.fromParseResult(fbResult, sourceUrl, downloadUrl, fallbackThumbnail, mediaData, 3)
                    }
                    !downloadUrl.isNullOrEmpty() && mediaType == MediaType.VIDEO -> {
                        info = FbMediaInfoFactory.fromParseResult(fbResult, sourceUrl, downloadUrl, thumbnail, mediaData, 1)
                    }
                    mediaType == MediaType.PHOTO -> {
                        info = FbMediaInfoFactory.fromParseResult(fbResult, sourceUrl, downloadUrl, thumbnail, mediaData, 2)
                    }
                    else -> {
                        info = FbMediaInfoFactory.fromParseResult(fbResult, sourceUrl, downloadUrl, thumbnail, mediaData, 4)
                    }
                }

                // A skipped video leaves info null, so nothing is added for it.
                info?.let { downloads.add(it) }
            }
        }
        return downloads
    }

    // Server parser configuration for Facebook links, switched on and timed by remote config
    class FacebookParseConfig : BaseParserConfig() {
        override fun getPrimaryValue() = "7DAaSl6gMak00dVZO2eBVRRQaMM"
        override fun getReferer() = "fastget-fb-downloader"
        override fun getSecondaryValue() = "84LmokdOZAOjTy9l1-QDmHr2m0K7Erbwh_VpOVVx6XeoORFFgwsb0A"
        override fun getTertiaryValue() = "K8tbNHbMO4VVM-vi7DSp8A"
        override fun isEnabled() = RemoteConfigHelper.getBooleanConfig("is_enable_new_fb_parse")
        override fun getTimeoutSeconds(): Long {
            val timeout = RemoteConfigHelper.getLongConfig("server_parse_timeout")
            // A remote value of zero or below falls back to 20 seconds.
            return if (timeout > 0L) timeout else 20L
        }
    }
}
