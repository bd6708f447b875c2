/*
 * Converts the map returned by the server parse function into an FbParseResult with one MediaSet,
 * and lazily holds the functions instance used to call that server. An imageUrl makes the set a
 * single photo. Otherwise the set is video, built from the sdUrl, hdUrl and audioUrl keys and then
 * the ratioUrls list. Entries whose URL is null or empty are dropped, except ratioUrls entries,
 * which are kept as given.
 */
package app.media.facebook

import app.media.fb.FbParseResult
import app.media.fb.MediaData
import app.media.fb.MediaSet
import app.media.fb.MediaType
import app.media.fb.UserInfo
import app.util2.getFunctionsInstance
import org.json.JSONArray

object FbdResponseParser {

    fun Map<*, *>.toExtractResult(): FbParseResult {
        val thumbnailUrl = this["thumbnailUrl"]?.toString()
        val imageUrl = this["imageUrl"]?.toString()
        val mediaList = mutableListOf<MediaData>()
        // imageUrl takes priority: when present, every video, audio and ratio key is ignored.
        val set: MediaSet = if (!imageUrl.isNullOrEmpty()) {
            val media = MediaData(MediaType.PHOTO)
            media.downloadUrl = imageUrl
            mediaList.add(media)
            // The photo set uses the image URL as its thumbnail; thumbnailUrl from the map is used
            // only for video.
            val set = MediaSet(MediaType.PHOTO, null, null, null)
            set.id = ""
            set.thumbnailUrl = imageUrl
            set.mediaList = mediaList
            set
        } else {
            val sdUrl = this["sdUrl"]?.toString()
            val hdUrl = this["hdUrl"]?.toString()
            val audioUrl = this["audioUrl"]?.toString()
            // List order is sd, hd, audio, then ratio entries, while the order fields are 1, 2 and
            // 0.
            if (!sdUrl.isNullOrEmpty()) {
                val media = MediaData(MediaType.VIDEO)
                media.downloadUrl = sdUrl
                media.qualityLabel = "360P"
                media.order = 1
                mediaList.add(media)
            }
            if (!hdUrl.isNullOrEmpty()) {
                val media = MediaData(MediaType.VIDEO)
                media.downloadUrl = hdUrl
                media.qualityLabel = "720P"
                media.order = 2
                mediaList.add(media)
            }
            if (!audioUrl.isNullOrEmpty()) {
                val media = MediaData(MediaType.AUDIO)
                media.downloadUrl = audioUrl
                media.qualityLabel = "Audio"
                media.order = 0
                mediaList.add(media)
            }
            val ratioUrls = this["ratioUrls"]
            if (ratioUrls != null) {
                try {
                    // Each element must be a Map; a cast failure on any element ends the loop at
                    // that point, keeping the entries added before it.
                    val sets = ratioUrls as List<*>
                    for (i in 0 until sets.size) {
                        val obj = sets[i] as Map<*, *>
                        val quality = obj["quality"]?.toString() ?: ""
                        val videoUrl = obj["videoUrl"]?.toString()
                        val media = MediaData(MediaType.VIDEO)
                        media.qualityLabel = quality
                        media.downloadUrl = videoUrl

                        // The number before the first "p" or "P" becomes qualityValue: "1080p"
                        // gives 1080, "p720" gives 0 because the empty prefix fails to parse, and
                        // "HD" leaves the value unset.
                        val index = quality.indexOf("p", ignoreCase = true)
                        if (index != -1) {
                            media.qualityValue = kotlin.runCatching { quality.substring(0, index).toInt() }
                                .getOrDefault(0)
                        }

                        mediaList.add(media)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            val set = MediaSet(MediaType.VIDEO, null, null, null)
            set.id = ""
            set.thumbnailUrl = thumbnailUrl
            set.mediaList = mediaList
            set
        }
        // UserInfo is empty and parserType "server" marks results built from this map.
        val result = FbParseResult(null)
        val userInfo = UserInfo()
        result.userInfo = userInfo
        result.mediaList = arrayListOf(set)
        result.parserType = "server"
        result.source = this["source"]?.toString()
        return result
    }

    /**
     * Created on first access and reused afterwards.
     */
    val parserLazy by lazy {
        getFunctionsInstance()
    }
}
