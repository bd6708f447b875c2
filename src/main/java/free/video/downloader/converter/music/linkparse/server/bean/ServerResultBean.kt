/*
 * Wraps a server reply's message, status and statistic type, plus a media result list that may be
 * null as well as empty.
 */
package free.video.downloader.converter.music.linkparse.server.bean

import androidx.annotation.Keep

@Keep
data class ServerResultBean(
    val msg: String,
    val status: String,
    val statistic_type: String,
    val data_list: List<ServerResultInfo>?
)
