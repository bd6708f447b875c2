/*
 * Describes one format entry: its URL, MIME type, size, bitrates, frame rate and quality, plus two
 * Range values. Length, modification time and duration are kept as strings.
 */
package free.video.downloader.converter.music.extractors.entity

import androidx.annotation.Keep

@Keep
data class VideoInfo(

    val itag: Int,

    val url: String,

    val mimeType: String,

    val bitrate: Int,

    val width: Int,

    val height: Int,

    val initRange: Range,

    val indexRange: Range,

    val lastModified: String,

    val contentLength: String,

    val quality: String,

    val fps: Int,

    val qualityLabel: String,

    val projectionType: String,

    val averageBitrate: Int,

    val approxDurationMs: String,

    )
