/*
 * Audio size and URL, both nullable; @Keep protects them from shrinking.
 */
package free.video.downloader.converter.music.data

import androidx.annotation.Keep

@Keep
data class SpotifyAudio(
    val size: Long?,
    val url: String?
)
