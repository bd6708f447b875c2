/*
 * Wraps a status and message around optional JsInfoBean data, which may be null.
 */
package free.video.downloader.converter.music.data

data class RemoteJsBean(
    val status: String,
    val message: String,
    val data: JsInfoBean?
)
