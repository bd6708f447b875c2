/*
 * Immutable event record where only key and type are non-null.
 */
package free.video.downloader.converter.music.data

data class JsEventAgentBean constructor(
    val key: String,
    val site: String?,
    val isLink: String?,
    val reason: String?,
    val type: String
)
