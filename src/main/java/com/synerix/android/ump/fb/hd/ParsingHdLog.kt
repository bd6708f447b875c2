/*
 * Function object that builds the log line marking the start of HD content extraction.
 */
package com.synerix.android.ump.fb.hd

object ParsingHdLog : () -> Any {

    override fun invoke(): Any {
        return "解析网页，提取高清内容>>>>>>"
    }
}
