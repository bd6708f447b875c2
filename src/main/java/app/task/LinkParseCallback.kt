package app.task

import app.download.link.LinkDownloadHandler
import app.downloader.parse.ParseInfo
import web.urlcache.ParseType

/**
 * Posted to the UI thread by showOnUiThread: refreshes the open selection sheet with [dataList].
 * Without an open sheet nothing happens; a null [forceShow] keeps the sheet's expanded state.
 */
class LinkParseCallback(
    private val handler: LinkDownloadHandler,
    private val dataList: Collection<ParseInfo>,
    private val forceShow: Boolean?
) : Runnable {
    override fun run() {
        handler.bottomSheet?.updateData(dataList, ParseType.NONE, forceShow)
    }
}
