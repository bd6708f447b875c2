/*
 * Describes one media variant by URL, content type, quality, size and dimensions; only tag is
 * read-only, defaulting to "dash".
 */
package com.synerix.android.ump.ins.data

import androidx.annotation.Keep

@Keep
data class InsPostDashInfo(
        var baseUrl: String? = "",
        var contentType: String = "",
        var quality: String = "",
        var qualityLabel: String = "",
        var fileSize: Long = 0L,
        var width: Int = 0,
        var height: Int = 0,
        val tag: String = "dash") {
}
