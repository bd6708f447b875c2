/*
 * Supplies size defaults for an ad slot layout, along with static helpers for byte ranges, hex
 * text and checking whether a context's activity is gone. The SizeProvider properties are computed
 * on every read. The companion functions keep no state and do not depend on each other.
 */
package app.ads.slot

import app.layout.SizeProvider
import app.ads.network.AdSizeType
import app.text.HexDigits
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.view.ViewGroup

open class BytesUtils : SizeProvider {
    override val layoutHeight: Int
        get() = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * Reads the whole display width from the system resources on each access, not the width of any
     * particular window.
     */
    override val screenWidth: Int
        get() = Resources.getSystem().displayMetrics.widthPixels

    override val priority: AdSizeType
        get() = AdSizeType.Normal

    companion object {
        fun rangeEquals(
            a: ByteArray, aOffset: Int, b: ByteArray, bOffset: Int, byteCount: Int
        ): Boolean {
            // Nothing checks bounds here, so callers must keep both offset ranges inside their
            // arrays or indexing throws; a byteCount of zero returns true.
            for (i in 0 until byteCount) {
                if (a[i + aOffset] != b[i + bOffset]) return false
            }
            return true
        }

        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
            // Because `or` binds tighter than `<`, offset or byteCount is negative whenever either
            // value is, so one test rejects both; the last test compares size minus offset instead
            // of adding offset and byteCount.
            if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }

        fun Context.isActivityDestroyed(): Boolean {
            // Only one ContextWrapper layer is unwrapped; any other context gives null, and the
            // function then reports false.
            val activity = when (this) {
                is Activity -> this
                is ContextWrapper -> this.baseContext as? Activity
                else -> null
            }
            return activity != null && (activity.isFinishing || activity.isDestroyed)
        }

        fun reverseBytes(i: Int): Int {
            // Swaps the byte order, so 0x11223344 becomes 0x44332211; each masked byte is shifted
            // to its mirrored position.
            return i and -0x1000000 ushr 24 or
                    (i and 0x00ff0000 ushr 8) or
                    (i and 0x0000ff00 shl 8) or
                    (i and 0x000000ff shl 24)
        }

        fun Byte.toHex(): String {
            val hexArray = HexDigits.digits
            val hexChars = CharArray(2)
            // Masking with 0xFF maps a negative byte into 0..255, so both nibble indexes stay
            // within 0..15.
            val v: Int = this.toInt() and 0xFF
            hexChars[0] = hexArray[v shr 4 and 0x0F]
            hexChars[1] = hexArray[v and 0x0F]
            return String(hexChars)
        }

        fun Int.toHex(): String {
            // Zero returns early; for any other value all eight nibbles come from the
            // two's-complement bits, so negative numbers keep the full width.
            if (this == 0) return "0"

            val hexArray = HexDigits.digits
            val hexChars = CharArray(8)

            hexChars[0] = hexArray[this shr 28 and 0x0F] // 最高4位
            hexChars[1] = hexArray[this shr 24 and 0x0F]
            hexChars[2] = hexArray[this shr 20 and 0x0F]
            hexChars[3] = hexArray[this shr 16 and 0x0F]
            hexChars[4] = hexArray[this shr 12 and 0x0F]
            hexChars[5] = hexArray[this shr 8 and 0x0F]
            hexChars[6] = hexArray[this shr 4 and 0x0F]
            hexChars[7] = hexArray[this and 0x0F] // 最低4位

            var startIndex = 0
            while (startIndex < 8 && hexChars[startIndex] == '0') {
                startIndex++
            }

            return hexChars.concatToString(startIndex, 8)
        }
    }
}
