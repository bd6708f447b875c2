/*
 * Wraps an okio Source and stages incoming bytes in a private Buffer so it can look ahead before
 * passing data on. read copies everything up to and including each GRAPHIC_CONTROL_PREFIX match
 * into the caller's sink, then inspects the next five buffered bytes and may replace three of
 * them. requireBytes is the only place that pulls from the delegate.
 */
package media.gif

import okio.Buffer
import okio.ByteString.Companion.decodeHex
import okio.ForwardingSource
import okio.Source

/**
 * Rewrites GIF frame delays below 2 to 10 while the data is read.
 */
class GifControlStripSource(source: Source) : ForwardingSource(delegate = source) {

    private val buffer = Buffer()

    /**
     * If the buffer already holds byteCount bytes, this returns true. Otherwise it asks the
     * delegate for the shortfall and reports whether all of it arrived: with 3 buffered and 8
     * wanted it requests 5, and end of stream gives false.
     */
    fun requireBytes(byteCount: Long): Boolean {
        return if (buffer.size >= byteCount) {
            true
        } else {
            val missingByteCount = byteCount - buffer.size
            val readByteCount = super.read(sink = buffer, byteCount = missingByteCount)
            readByteCount == missingByteCount
        }
    }

    override fun read(sink: Buffer, byteCount: Long): Long {
        requireBytes(byteCount = byteCount)
        // An empty buffer after filling means the delegate is exhausted; this reports -1 unless
        // zero bytes were requested.
        if (buffer.size == 0L) {
            if (byteCount == 0L) {
                return 0L
            } else {
                return -1
            }
        }

        // Running total of bytes moved to sink; it is returned at the end, or -1 if it stays 0.
        var locationV1 = 0L
        var size = 0L

        search@ while (true) {
            var locationV2 = -1L
            // Find the next graphic control extension marker.
            while (true) {
                locationV2 = buffer.indexOf(b = GRAPHIC_CONTROL_PREFIX[0], fromIndex = locationV2 + 1, toIndex = Long.MAX_VALUE)
                if (locationV2 == -1L) {
                    break
                }
                if (requireBytes(GRAPHIC_CONTROL_PREFIX.size.toLong())) {
                    if (buffer.rangeEquals(offset = locationV2, bytes = GRAPHIC_CONTROL_PREFIX)) {
                        break
                    }
                }
            }

            if (locationV2 == -1L) {
                if (locationV1 >= byteCount) {
                    break@search
                }
                val readCount = buffer.read(sink = sink, byteCount = byteCount - locationV1)
                if (readCount >= 0L) {
                    size = readCount
                }
                locationV1 += size
                break@search
            }

            // Moves the bytes before the match, plus the prefix itself, into sink, leaving the
            // buffer at the byte that follows the prefix.
            var size = buffer.read(sink = sink, byteCount = GRAPHIC_CONTROL_PREFIX.size.toLong() + locationV2)
            if (size < 0L) {
                size = 0L
            }
            locationV1 += size

            // The block must end right after the delay for it to be rewritten.
            if (requireBytes(5L)) {
                if (buffer[4L].toInt() == 0) {
                    // Bytes 1 and 2 form a little-endian 16-bit value: 0x01, 0x00 gives 1 and is
                    // rewritten, while 0x05, 0x00 gives 5 and is left alone.
                    val byteSize = (buffer[2].toInt() and 0xff) shl 8 or (buffer[1].toInt() and 0xff)
                    if (byteSize < 2) {
                        // Byte 0 is copied unchanged, and 0x0A, 0x00 stand in for bytes 1 and 2;
                        // skip then drops those three original bytes from the buffer.
                        sink.writeByte(buffer[0].toInt())
                        sink.writeByte(b = 0xA)
                        sink.writeByte(b = 0x0)
                        buffer.skip(byteCount = 3)
                    }
                }
            }
        }

        if (locationV1 == 0L) {
            return -1
        } else {
            return locationV1
        }
    }

    companion object {
        val GRAPHIC_CONTROL_PREFIX = "0021F904".decodeHex()
    }
}
