/*
 * Formats one unsigned byte as two lowercase hex digits, e.g. 10 becomes "0a" and 255 becomes
 * "ff".
 */
package app.cloud.api

object ByteHexFormatter : (UByte) -> String {
    override fun invoke(arg: UByte): String {
        return arg.toString(16).padStart(2, '0')
    }
}
