/*
 * Plain data holder: two strings and an optional list of string maps.
 */
package com.synerix.android.downloader.bean

data class WebJsonDataModel(
    val urlRegStr: String,
    val dealResultStr: String,
    val placeHolderArray: List<Map<String, String>>?,
)
