/*
 * Builds file names from the current time, using an explicit extension when one is given and
 * otherwise one chosen from a media type.
 */
package app.media3

import free.video.downloader.converter.music.util.MediaNameType
import metrics.adapters.FileNameUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FileNameGenerator {

    fun buildFileName(
        type: MediaNameType? = null,
        extension: String? = null
    ): String {
        // Locale.ROOT keeps the digits ASCII on any device locale; resolution is one second, so
        // two calls in the same second with the same type give the same name.
        val timestamp = SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.ROOT)
            .format(Date(System.currentTimeMillis()))

        // 扩展名优先，直接拼接
        extension?.let {
            val path = FileNameUtils.concat(
                timestamp,
                ".",
                extension
            )
            if (path != null) {
                return path
            }
        }

        // 根据类型追加对应扩展名
        return when (type) {
            MediaNameType.VIDEO -> FileNameUtils.concat(timestamp, ".mp4")
            MediaNameType.AUDIO -> FileNameUtils.concat(timestamp, ".mp3")
            MediaNameType.IMAGE -> FileNameUtils.concat(timestamp, ".jpg")
            else -> timestamp
        }
    }

    fun buildPrefixedName(mediaType: Int, prefix: String): String {
        // Only 1 and 3 are mapped explicitly; 2 or any other value becomes IMAGE, so the name ends
        // in .jpg.
        val type = when (mediaType) {
            1 -> MediaNameType.VIDEO
            3 -> MediaNameType.AUDIO
            else -> MediaNameType.IMAGE
        }
        val fileName = buildFileName(type)
        return FileNameUtils.concat(prefix, "_", fileName)
    }

}
