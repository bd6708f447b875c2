/*
 * Groups a list of VideoInfo formats with a manifest URL that may be null.
 */
package free.video.downloader.converter.music.extractors.entity

import androidx.annotation.Keep

@Keep
data class YtbFormats(

    val adaptiveFormats: List<VideoInfo>,

    val hlsManifestUrl: String?

)
