/*
 * Holds two Long intervals, other_ads and self_ads; @Keep preserves their names.
 */
package free.video.downloader.converter.music.data

import androidx.annotation.Keep

@Keep
data class InterstitialAdIntervalBean(
    val other_ads: Long,
    val self_ads: Long
)
