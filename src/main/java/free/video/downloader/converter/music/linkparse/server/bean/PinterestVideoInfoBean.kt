/*
 * Carries a video's duration, pixel width and height, thumbnail and URL; duration is its only
 * nullable field.
 */
package free.video.downloader.converter.music.linkparse.server.bean

import androidx.annotation.Keep

@Keep
data class PinterestVideoInfoBean(
    val duration: Long?,
    val height: Int,
    val thumbnail: String,
    val url: String,
    val width: Int
)
