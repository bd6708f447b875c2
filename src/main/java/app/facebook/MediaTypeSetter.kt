package app.facebook

import app.downloader.parse.ParseInfo

object MediaTypeSetter {

    // File types: 1 = video, 3 = audio; any other type keeps the given fallback
    fun setMediaType(type: String, parseInfo: ParseInfo, fileType: Int) {
        // Only exact lowercase "audio" and "video" match; an empty type keeps the fallback.
        if (type == "audio") {
            parseInfo.fileType = 3
        } else if (type == "video") {
            parseInfo.fileType = 1
        } else {
            parseInfo.fileType = fileType
        }
    }
}
