package app.ui.download

import app.downloader.parse.ParseInfo
import app.functions.NullaryFunction

/**
 * Debug text for the thumbnail the download button chose for [info]: the image URL in use, the
 * item's own thumbnail URL and its first media URL.
 */
class ChannelConfig(
    private val info: ParseInfo,
    private val mediaUrl: String?,
    private val imageUrl: String?
) : NullaryFunction<Any?> {
    override fun invoke(): Any? {
        return "loadThumbnail: imageUrl=$imageUrl, thumbnailUrl=${info.thumbnailUrl}, mediaUrl=$mediaUrl"
    }
}
