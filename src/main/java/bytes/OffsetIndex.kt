package bytes

/**
 * Bytes split into [chunks]; offsets[i] is the end offset of chunk i counted over all chunks, so
 * the offsets rise over the first chunks.size entries.
 */
class OffsetIndex(
    @JvmField val chunks: Array<ByteArray>?,
    @JvmField val offsets: IntArray?,
)
