/*
 * Groups stateless helpers for Opus header data and packet durations, HMAC and SHA-256 digests,
 * and a single-thread executor. Each call builds its own Mac, MessageDigest or buffers, so nothing
 * is shared between calls. Both HMAC variants and the hash encode strings as UTF-8.
 */
package app.crypto

import com.google.android.gms.common.util.concurrent.NamedThreadFactory
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object CryptoUtils {
    /**
     * Builds Opus initialization data: the header itself, the pre-skip
     * (bytes 10-11, little endian, 48 kHz samples) in nanoseconds and a fixed
     * seek pre-roll in nanoseconds.
     */
    fun buildPacketHeaders(packet: ByteArray): ArrayList<ByteArray> {
        val pts = 10
        val nanos = 1000000000L
        val delta = 48000L
        val size = 8
        val fillOffset = 80000000L
        // The pre-skip is read little-endian and scaled by 1e9 / 48000 using Long arithmetic; for
        // example, 312 samples give 6,500,000 ns. The packet must hold at least 12 bytes.
        val idx =
            (packet[pts + 1].toInt() and 0xFF shl 8 or (packet[pts].toInt() and 0xFF)).toLong() * nanos / delta

        return arrayListOf(
            packet,
            ByteBuffer.allocate(size).order(ByteOrder.nativeOrder()).putLong(idx).array(),
            ByteBuffer.allocate(size).order(ByteOrder.nativeOrder()).putLong(fillOffset).array()
        )
    }

    /**
     * Duration of an Opus packet in microseconds, from its TOC byte and the following byte.
     */
    fun opusPacketDuration(toc: Byte, byte2: Byte): Long {
        val configuration = (toc.toInt() and 0xFF) shr 3
        // The low two TOC bits hold the frame-count code; code 3 takes the count from the low six
        // bits of byte2.
        val frameCount = if (toc.toInt() and 0x3 == 0) {
            1       // 1 frame
        } else if (toc.toInt() and 0x3 == 1 || toc.toInt() and 0x3 == 2) {
            2       // 2 frames
        } else {
            byte2.toInt() and 0x3F  // the actual frame count in byte2
        }

        // Frame length in microseconds depends on the configuration: TOC 0xFC gives configuration
        // 31, so 2500 shl 3 = 20000, and with code 0 (one frame) the result is 20000.
        val base = when {
            configuration >= 16 -> 2500 shl (configuration and 3)
            configuration >= 12 -> 10000 shl (configuration and 1)
            else -> if (configuration and 3 == 3) 60000 else 10000 shl (configuration and 3)
        }

        return frameCount.toLong() * base
    }

    fun hmac(message: String, algorithm: String, key: ByteArray): ByteArray {
        val mac = Mac.getInstance(algorithm)
        mac.init(SecretKeySpec(key, algorithm))
        return mac.doFinal(message.toByteArray())
    }

    fun createDefaultExecutor(): ThreadPoolExecutor {
        // With no core threads and an unbounded queue, at most one thread runs tasks in order, and
        // it exits after 30 idle seconds.
        return ThreadPoolExecutor(
            0, 1, 30L, TimeUnit.SECONDS, LinkedBlockingQueue(),
            NamedThreadFactory("firebase-iid-executor")
        )
    }

    fun String.sha256Hex(): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val hashBytes = digest.digest(toByteArray())
        // "%02x" writes two lowercase digits for every byte, negative ones included, so the result
        // is always 64 characters long.
        return hashBytes.joinToString("") { "%02x".format(it) }
    }

    fun String.hmacSha256(key: ByteArray): ByteArray {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key, "HmacSHA256"))
        val result = mac.doFinal(this.toByteArray(Charsets.UTF_8))
        return result
    }
}
