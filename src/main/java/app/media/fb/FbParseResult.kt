/*
 * Bundles a user record, a list of media sets and a few source labels, and derives mediaKind from
 * the sets. Set the list through updateMediaList, because assigning mediaList directly leaves
 * mediaKind unchanged.
 */
package app.media.fb

import logging.Logger2

data class FbParseResult(
    var userInfo: UserInfo? = null,
    var mediaList: ArrayList<MediaSet>? = null,
    var source: String? = null,
    var mediaKind: String? = null,
    var parserType: String? = null,
) {

    val hasMedia: Boolean
        get() {
            return mediaList?.isNotEmpty() ?: false
        }

    fun updateMediaList(mediaList: ArrayList<MediaSet>) {
        this.mediaList = mediaList
        // Audio and OTHER sets do not count here. Video, photo and audio sets leave two kept
        // entries of both types, which gives photo_and_video, and a list holding only audio gives
        // an empty label.
        val filtered = mediaList.filter { it.type != MediaType.AUDIO && it.type != MediaType.OTHER }
        this.mediaKind = when {
            filtered.size == 1 -> if (filtered.firstOrNull()?.type == MediaType.VIDEO) {
                "single_video"
            } else {
                "single_photo"
            }

            filtered.size > 1 -> {
                val hasPhoto = filtered.any { it.type  == MediaType.PHOTO }
                val hasVideo = filtered.any { it.type  == MediaType.VIDEO }
                if (hasPhoto && hasVideo) "photo_and_video" else if (hasVideo) "multi_video" else "multi_photo"
            }

            else -> ""
        }
        Logger2.log("QQQQQ:::")
        Logger2.post {
            toString()
        }

    }

    override fun toString(): String {
        return "FBParseResult(\nuserInfo:\n$userInfo, \nmediaList:\n$mediaList, \nsource=$source, parserType=$parserType)"
    }
}
