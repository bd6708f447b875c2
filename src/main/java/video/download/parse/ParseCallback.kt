package video.download.parse

import app.downloader.parse.ParseInfo
import stream.StreamType

/**
 * Answer of a media link probe. [refreshState] comes first when the link is usable, then one
 * [onResult]; an unusable link gets [onFailure] instead.
 */
interface ParseCallback {
    fun onFailure()

    fun refreshState()

    /**
     * A stream ([isStream]) gives its playlist or manifest [url] and request [headers]; a plain file
     * comes as a ready [info].
     */
    fun onResult(
        isStream: Boolean,
        streamType: StreamType,
        info: ParseInfo? = null,
        url: String? = null,
        headers: HashMap<String, String>? = null,
        mimeType: String,
    )
}
