/*
 * Process-wide holder for the sign map; it stays null until a load stores one.
 */
package app.mime

import free.video.downloader.converter.music.data.FileMimeSignBean

object MimeSignCache {

    @JvmField
    var signs: Map<String, FileMimeSignBean>? = null

}
