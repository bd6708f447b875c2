/*
 * Describes one media result; only media_url is required, so name, type, duration, thumbnail, size
 * and clarity each need a null check.
 */
package free.video.downloader.converter.music.linkparse.server.bean

import androidx.annotation.Keep

@Keep
data class ServerResultInfo(
    val media_name: String?,
    val media_type: String?,
    val duration: Long?,
    val thumbnail: String?,
    val media_size: Long?,
    val media_url: String,
    val media_clarity: String?
)
