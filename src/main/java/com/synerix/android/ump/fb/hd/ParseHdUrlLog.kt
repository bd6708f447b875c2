/*
 * Function object that builds a log line naming the URL being parsed for HD.
 */
package com.synerix.android.ump.fb.hd

class ParseHdUrlLog(private val url: String) : () -> Any {
    override fun invoke(): Any {
        return " parseHD >>> $url >>>>>>>> "
    }
}
