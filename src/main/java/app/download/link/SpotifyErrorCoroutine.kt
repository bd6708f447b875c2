/*
 * Handles a failed API parse by printing the stack trace and reporting FAIL. Nothing is emitted to
 * the collector, so the flow ends without a value.
 */
package app.download.link

import app.entitlement.TaskDispatcher
import free.video.downloader.converter.music.linkparse.server.bean.ParserState
import free.video.downloader.converter.music.linkparse.server.bean.ParserStateBean

class SpotifyErrorCoroutine(private val callback: TaskDispatcher) {
    suspend fun handle(it: kotlinx.coroutines.flow.FlowCollector<*>, exception: Throwable) {
        exception.printStackTrace()
        callback.invoke(ParserStateBean(ParserState.FAIL))
    }
}
