/*
 * Wraps an optional list of UpdateCore entries, null unless one is supplied.
 */
package free.video.downloader.converter.music.helper

import androidx.annotation.Keep

@Keep
data class UpdateBean(val updateCoreList: List<UpdateCore>? = null)
