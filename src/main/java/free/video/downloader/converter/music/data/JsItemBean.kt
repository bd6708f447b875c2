/*
 * Links one site_id to one js_file_path; both are non-null strings.
 */
package free.video.downloader.converter.music.data

data class JsItemBean(
    val site_id: String,
    val js_file_path: String,
)
