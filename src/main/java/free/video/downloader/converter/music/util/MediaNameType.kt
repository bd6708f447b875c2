/*
 * Names the three media kinds a value can take: video, audio and image.
 */
package free.video.downloader.converter.music.util

import androidx.annotation.Keep

@Keep
enum class MediaNameType {
    VIDEO,
    AUDIO,
    IMAGE
}
