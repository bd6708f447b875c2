/*
 * Describes one update rule; by default it spans versions 0 to Long.MAX_VALUE, with -1 as the
 * default type and staleness.
 */
package free.video.downloader.converter.music.helper

import androidx.annotation.Keep

@Keep
data class UpdateCore(
    val minVersion: Long = 0,
    val maxVersion: Long = Long.MAX_VALUE,
    val updateType: Int = -1,
    val updatePriority: Int = 0,
    val stalenessDays: Int = -1
)
