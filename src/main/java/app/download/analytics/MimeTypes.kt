/*
 * Holds a fixed table pairing MIME types with file extensions, as a read-only set of
 * type-to-extension pairs.
 */
package app.download.analytics

internal object MimeTypes {

    /**
     * Pairs are used rather than a map, so values can repeat: "ogg" is the extension for both
     * "application/ogg" and "audio/ogg". The type strings are kept exactly as written, including
     * the capitals in "audio/AMR".
     */
    val mimeTypeSet: Set<Pair<String, String>> = mutableSetOf<Pair<String, String>>(
        "application/ogg" to "ogg",
        "application/vnd.lotus-notes" to "nsf",
        "application/vnd.ms-asf" to "asf",
        "application/vnd.smaf" to "mmf",
        "audio/AMR" to "amr",
        "audio/basic" to "au",
        "audio/mp4" to "m4a",
        "audio/mpeg" to "mp3",
        "audio/ogg" to "ogg",
        "audio/qcelp" to "qcp",
        "audio/vnd.audikoz" to "koz",
        "video/3gpp" to "3gp",
        "video/3gpp2" to "3g2",
        "video/mp4" to "mp4",
        "video/mpeg" to "mpeg",
        "video/ogg" to "ogv",
        "video/quicktime" to "mov",
        "audio/midi" to "midi",
        "audio/x-aiff" to "aiff",
        "audio/x-flac" to "flac",
        "audio/x-ms-wma" to "wma",
        "audio/x-pn-realaudio" to "ram",
        "audio/x-realaudio" to "ra",
        "audio/x-wav" to "wav",
        "video/webm" to "webm",
        "video/x-flv" to "flv",
        "video/x-matroska" to "mkv",
        "video/x-ms-wmv" to "wmv",
        "video/x-msvideo" to "avi",
        "video/vnd.rn-realvideo" to "rmvb"
    )

}
