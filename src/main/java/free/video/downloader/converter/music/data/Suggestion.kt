/*
 * Holds one suggestion string in a mutable field that starts as null.
 */
package free.video.downloader.converter.music.data

class Suggestion {
    var data: String? = null
}
