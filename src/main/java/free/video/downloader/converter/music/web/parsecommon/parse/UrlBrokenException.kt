/*
 * An IOException that marks a broken URL and carries an integer code, which stays zero unless
 * someone assigns it.
 */
package free.video.downloader.converter.music.web.parsecommon.parse

import java.io.IOException

class UrlBrokenException : IOException {

    constructor() : super() {
    }

    constructor(message: String?) : super(message) {
    }

    var code: Int = 0
}
