/*
 * Carries a parse url and a download directory, plus an optional scene and a defaulted parseType.
 */
package free.video.downloader.converter.music.data

data class OutsideSaveBean(
    val parseUrl: String,
    val downloadDirectory: String,
    val scene: String? = null,
    val parseType: String = "spotify"
)
