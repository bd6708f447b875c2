package app.util3

import android.webkit.MimeTypeMap

/**
 * Mime type lookups by file name or extension through the platform's [MimeTypeMap]. An unknown
 * extension gives "", which matches no media kind.
 */
object MimeTypes {

    /** The mime type for the extension after the last dot of [fileName], e.g. "a.mp4" gives "video/mp4". */
    fun getMimeType(fileName: String?): String = typeOf(fileName?.substringAfterLast('.', ""))

    fun isAudioFile(extension: String?): Boolean = typeOf(extension).startsWith("audio/")

    fun isImageFile(extension: String?): Boolean = typeOf(extension).startsWith("image/")

    fun isVideoFile(extension: String?): Boolean = typeOf(extension).startsWith("video/")

    private fun typeOf(extension: String?): String {
        if (extension.isNullOrEmpty()) return ""
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase()) ?: ""
    }
}
