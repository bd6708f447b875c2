/*
 * Receives each fetched SpotifyBean and reports it to the TaskDispatcher, wrapped in a SUCCESS
 * ParserStateBean. The upstream shown emits once, so this reports at most once per parse.
 */
package app.download.link

import app.entitlement.TaskDispatcher
import free.video.downloader.converter.music.data.SpotifyBean
import free.video.downloader.converter.music.linkparse.server.bean.ParserState
import free.video.downloader.converter.music.linkparse.server.bean.ParserStateBean
import kotlinx.coroutines.flow.FlowCollector

internal class SpotifyResultCollector(private val callback: TaskDispatcher) : FlowCollector<SpotifyBean> {
    override suspend fun emit(value: SpotifyBean) {
        callback.invoke(
                ParserStateBean(
                        ParserState.SUCCESS,
                        value
                )
        )
    }

}
