/*
 * Holds one web media parse result: source URL and type, request headers such as cookies, user
 * agent and referer, and lists of parsed, alternative and audio entries; every field has a
 * default, and the lists, host, title flag and source stay reassignable.
 */
package free.video.downloader.converter.music.web.data

import androidx.annotation.Keep

/**
 * Keeps this class and its members from being removed or renamed by code shrinking, so the field
 * names stay as written.
 */
@Keep
data class WebMediaModel(
    val status: String = "",
    val fromType: String = "",
    val cookies: String? = null,
    val mediaUrlIsHls: Boolean? = null,
    val userAgent: String? = null,
    val showDialog: Boolean = false,
    val referer: String? = null,
    val parseType: String = "",
    val fromUrl: String = "",
    val jsName: String? = null,
    val webNativeParseData: WebJsonDataModel? = null,
    var dataList: List<WebMediaParseInfo>? = null,
    var alternativeList: List<WebMediaParseInfo>? = null,
    var audioList: List<WebMediaParseInfo>? = null,
    var host: String? = null,
    var dontUsedNativeTitle: Boolean? = null,
    var dataSource: String = "",
)
