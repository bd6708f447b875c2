/*
 * Groups a nullable version with a nullable list of JsItemBean entries.
 */
package free.video.downloader.converter.music.data

data class JsInfoBean(
    val version: String?,
    val site_infos: List<JsItemBean>?,
)
