/*
 * Holds a start and end pair, both kept as strings rather than numbers.
 */
package free.video.downloader.converter.music.extractors.entity

import androidx.annotation.Keep

@Keep
data class Range(

    val start: String,

    val end: String

)
