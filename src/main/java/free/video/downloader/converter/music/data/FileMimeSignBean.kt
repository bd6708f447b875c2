/*
 * Pairs a list of sign strings with one mime string; @Keep stops shrinking from removing or
 * renaming it.
 */
package free.video.downloader.converter.music.data

import androidx.annotation.Keep

@Keep
data class FileMimeSignBean(
    val signs: List<String>,
    val mime: String
)
