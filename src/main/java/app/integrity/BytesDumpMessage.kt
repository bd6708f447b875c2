package app.integrity

import app.functions.NullaryFunction

/**
 * Log line for the header bytes kept after trimming to the probed range; [mode] 1 is the only
 * one used.
 */
class BytesDumpMessage(val bytes: ByteArray, val mode: Int) : NullaryFunction<Any> {
    override fun invoke(): Any = "ByteTransformUtil, byteArray.length after: " + bytes.size
}
