package webdownload

import app.download2.SelectionListener
import app.downloader.parse.ParseInfo

/**
 * Downloads what the user picks in the web page's result sheet. [url] is the page the results came
 * from; [isAdapterType] says whether they came from a site adapter.
 */
class DownloadSheetCallback(
    private val url: String?,
    private val controller: WebDownloadController,
    private val isAdapterType: Boolean
) : SelectionListener {

    /** The checked items are downloaded together. */
    override fun onDataChanged(currentResults: ArrayList<ParseInfo>, activeList: List<ParseInfo>) {
        controller.downloadList(url, currentResults, isAdapterType, false, null)
    }

    /** One item is downloaded, with the audio track that suits it among [activeList]. */
    override fun onItemSelected(parseInfo: ParseInfo, activeList: List<ParseInfo>) {
        controller.resolveAndDownload(parseInfo, activeList, url, isAdapterType, false)
    }
}
