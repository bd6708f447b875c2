package free.video.downloader.converter.music.linkparse.server.bean

import androidx.annotation.Keep

/** A pin's video: its renditions keyed by name (e.g. "V_720P", "V_HLSV4"). */
@Keep
data class PinterestVideoBean(val video_list: Map<String, PinterestVideoInfoBean>? = null)
