package util

import android.webkit.MimeTypeMap
import java.io.File
import java.util.Locale

/**
 * Works out the MIME type of a finished download from the file itself, since a merge may have
 * changed its container (for example an mp4 video and an m4a track merged into an mkv file).
 */
object MimeTypeResolver {

    private val knownTypes = mapOf(
        "mp4" to "video/mp4",
        "m4v" to "video/mp4",
        "mkv" to "video/x-matroska",
        "webm" to "video/webm",
        "3gp" to "video/3gpp",
        "mov" to "video/quicktime",
        "ts" to "video/mp2t",
        "m4a" to "audio/mp4",
        "mp3" to "audio/mp3",
        "aac" to "audio/aac",
        "ogg" to "audio/ogg",
        "wav" to "audio/wav",
        "jpg" to "image/jpeg",
        "jpeg" to "image/jpeg",
        "png" to "image/png",
        "gif" to "image/gif",
        "webp" to "image/webp",
    )

    /**
     * The type named by the file's extension; when the extension says nothing, [mimeType] is
     * kept, and with neither the file is taken for an mp4 video.
     */
    fun resolve(file: File, mimeType: String?): String {
        val extension = file.extension.lowercase(Locale.ROOT)
        if (extension.isNotEmpty()) {
            val type = knownTypes[extension]
                ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            if (!type.isNullOrEmpty()) {
                return type
            }
        }
        return if (mimeType.isNullOrEmpty()) "video/mp4" else mimeType
    }

    /** The usual extension for [mimeType], or "" when it is not known. */
    fun extensionOf(mimeType: String?): String {
        if (mimeType.isNullOrEmpty()) return ""
        return knownTypes.entries.firstOrNull { it.value == mimeType }?.key
            ?: MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType).orEmpty()
    }
}
