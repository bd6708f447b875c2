/*
 * Runs one link parse through the API as a flow and reports progress to the TaskDispatcher. START
 * is always sent first, then SUCCESS with the fetched bean, or FAIL if the fetch throws.
 */
package app.download.link

import app.entitlement.TaskDispatcher
import free.video.downloader.converter.music.data.SpotifyBean
import free.video.downloader.converter.music.linkparse.server.bean.ParserState
import free.video.downloader.converter.music.linkparse.server.bean.ParserStateBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * spotify解析器
 *
 * @param url 原始链接
 * @param callback 对连接解析结果回调
 */
internal class ParseByApiCoroutine(private val url: String, private val callback: TaskDispatcher) {
    suspend fun parse() {
        callback.invoke(ParserStateBean(ParserState.START))
        // flowOn moves only the upstream fetch to the IO dispatcher. catch sees upstream errors
        // only, and the collector runs in the caller's context.
        flow<SpotifyBean> { SpotifyLinkCoroutine(url).collect(this) }
            .flowOn(Dispatchers.IO)
            .catch { SpotifyErrorCoroutine(callback).handle(this, it) }
            .collect(SpotifyResultCollector(callback))
    }


}
