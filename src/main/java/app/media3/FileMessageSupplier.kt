package app.media3

import app.functions.NullaryFunction

/**
 * Log line about a downloaded file at [path]. Kind 0: an M3U8 task's output file is missing or
 * empty, so it cannot be played yet.
 */
class FileMessageSupplier(
    private val path: String,
    private val kind: Int
) : NullaryFunction<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> "buildPlaybackInfo: m3u8 file not ready, path=$path"
        else -> "file: $path"
    }
}
