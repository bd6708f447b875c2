/*
 * Combines album, artist names and audio for one Spotify item; error is typed Any, and every field
 * may be null.
 */
package free.video.downloader.converter.music.data

import androidx.annotation.Keep

@Keep
data class SpotifyBean(
    val album: SpotifyAlbum?,
    val artists: List<String>?,
    val audio: SpotifyAudio?,
    val error: Any?,
    val name: String?,
    val type: String?,
    val verifyUrl: String?
)
