/*
 * Album cover, name and release date, each of which may be null.
 */
package free.video.downloader.converter.music.data

import androidx.annotation.Keep

@Keep
data class SpotifyAlbum(
    val cover: String?,
    val name: String?,
    val releaseDate: String?
)
