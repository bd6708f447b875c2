/*
 * Names kinds of server as an enum whose single constant is TIKTOK.
 */
package free.video.downloader.converter.music.linkparse.server.bean

import androidx.annotation.Keep

@Keep
enum class ServerType {
    TIKTOK
}
