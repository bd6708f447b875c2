/*
 * Pairs one file suffix with its mime type string; @Keep keeps the field names.
 */
package free.video.downloader.converter.music.data

import androidx.annotation.Keep

@Keep
data class FileMimeTypeBean(
    val suffix: String,
    val mimeType: String,
)
