/*
 * Function object that formats a FetchResult's code and message for logging.
 */
package com.synerix.android.ump.fb.hd

import app.media.fb.FbParseResult
import fetch.FetchResult

class HdResultLog(private val fetchResult: FetchResult<FbParseResult>) : () -> Any {

    override fun invoke(): String {
        return "parseHD: code=${fetchResult.code}, msg=${fetchResult.msg}"
    }
}
