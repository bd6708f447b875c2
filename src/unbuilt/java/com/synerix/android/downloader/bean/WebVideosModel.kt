/*
 * Web video parse result in which status, fromType, parseType and fromUrl are required.
 */
package com.synerix.android.downloader.bean

/**
 * The last three vars have no defaults, so callers must pass them, possibly null, and they can be
 * reassigned later.
 */
data class WebVideosModel(
    val status: String,
    val fromType: String,
    val cookies: String? = null,
    val mediaUrlIsHls: Boolean? = null,
    val userAgent: String? = null,
    val referer: String? = null,
    val parseType: String,
    val fromUrl: String,
    val jsName: String? = null,
    val webNativeParseData: WebJsonDataModel? = null,
    var dataList: List<WebVideoParseInfo>?,
    var host: String?,
    var dontUsedNativeTitle: Boolean?
)
