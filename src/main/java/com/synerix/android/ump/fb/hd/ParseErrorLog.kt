/*
 * Function object that builds a server parse error line from an exception's message, which may be
 * null.
 */
package com.synerix.android.ump.fb.hd

class ParseErrorLog(private val exception: Exception) : () -> Any {
    override fun invoke(): Any {
        val msg = exception.message
        return "parseInner: fbd server parse error ! 【${msg}】"
    }
}
