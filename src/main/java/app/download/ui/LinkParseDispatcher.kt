package app.download.ui

import app.download.link.LinkDownloadHandler
import app.download.link.LinkParseManager
import app.download.link.LinkParseResult

/**
 * Hands a finished link parse to the screen on the UI thread: the loading state started by
 * parseLink ends, then the result's media are offered in the selection sheet (an empty result is
 * only logged there).
 */
class LinkParseDispatcher(
    private val result: LinkParseResult,
    private val manager: LinkParseManager
) : Runnable {
    override fun run() {
        val handler = manager.resultHandler
        handler.toggleLoading(false)
        LinkDownloadHandler.handleParseResponse(handler, result)
    }
}
