/*
 * Holds one parsed video's links and details, with mutable query, audio and integer-keyed quality
 * links, and @Keep shields it from shrinking.
 */
package free.video.downloader.converter.music.linkparse.ui

import androidx.annotation.Keep
import java.util.HashMap

@Keep
data class FBVideo(
    val name: String,
    val from: String,
    val videoID: String? = "",
    val videoURL: String,
    val isLive: Boolean,
    val thumb: String? = "",
    var queryUrl: String,
    var audioUrl: String? = "",
    var otherQualityMap: HashMap<Int, String>? = null
)
