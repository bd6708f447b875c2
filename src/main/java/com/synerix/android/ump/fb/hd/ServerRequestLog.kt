/*
 * Function object that builds a log line printing a server request's parameter map beside a fixed
 * request URL.
 */
package com.synerix.android.ump.fb.hd

class ServerRequestLog(private val requestParams: HashMap<*, *>) : () -> Any {
    override fun invoke(): Any {
        return "FbdParser:: ServerParser parse: requestUrl=https://functions.example/parserFBD, requestParams=$requestParams"
    }
}
