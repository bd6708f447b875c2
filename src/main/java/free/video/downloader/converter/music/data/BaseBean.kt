/*
 * Data holder wrapping one RemoteJsBean under the property named data.
 */
package free.video.downloader.converter.music.data

data class BaseBean(
    val data: RemoteJsBean
)
