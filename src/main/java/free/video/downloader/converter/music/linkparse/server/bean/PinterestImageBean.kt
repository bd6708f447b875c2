package free.video.downloader.converter.music.linkparse.server.bean

import androidx.annotation.Keep

/** One size of a pin's image. */
@Keep
data class PinterestImageBean(val url: String, val width: Int)
