/*
 * Forwards download list sheet selections to LinkDownloadHandler.logDownloadTap. A single tap is
 * sent as a one-element list and a selection change as its list, both with the stored parse
 * result.
 */
package app.download.link

import app.download2.SelectionListener
import app.downloader.parse.ParseInfo

class DownloadSelectionCallback(
    private val handler: LinkDownloadHandler,
    private val response: LinkParseResult
) : SelectionListener {

    override fun onItemSelected(info: ParseInfo, dataList: List<ParseInfo>) {
        handler.logDownloadTap(arrayListOf(info), response)
    }

    override fun onDataChanged(list: ArrayList<ParseInfo>, allDataList: List<ParseInfo>) {
        handler.logDownloadTap(list, response)
    }
}
