package stream

/**
 * How a probed media link is to be read: an HLS playlist, a DASH manifest, or anything else
 * (a plain file).
 */
enum class StreamType {
    M3U8,
    DASH,
    OTHERS
}
