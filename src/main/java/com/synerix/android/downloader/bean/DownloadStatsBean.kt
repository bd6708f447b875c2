/*
 * Holds download statistics fields; fromChannel and isDirected stay mutable, and only linkType and
 * isDirected lack defaults.
 */
package com.synerix.android.downloader.bean

data class DownloadStatsBean(
    val linkType: String?,
    var fromChannel: String = "LINK_PAGE",
    var isDirected: Boolean,
    val isFromClick: Boolean = false,
    val mode: String = "normal",
    val linkChannel: String = "link",
    val isRetry: Boolean = false,
)
