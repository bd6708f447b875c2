/*
 * Hands a list of parse results to ItemBatchProcessor with a callback. For each item the processor
 * reports, the callback passes the whole captured list to the manager's resultHandler, with null
 * as the second argument.
 */
package app.download.link

import app.fetch.ItemBatchProcessor
import app.fetch.ItemCallback
import app.downloader.parse.ParseInfo

class ParseSuccessCoroutine(private val parseInfoList: List<ParseInfo>, private val manager: LinkParseManager) {
    suspend fun run() {
        val parseInfos = parseInfoList
        ItemBatchProcessor.process(parseInfos, ParseSuccessCallback(manager, parseInfos))
    }

    class ParseSuccessCallback(private val manager: LinkParseManager, private val items: List<ParseInfo>) : ItemCallback {
        override fun onItem(item: ParseInfo) {
            manager.resultHandler.showOnUiThread(items, null)
        }
    }
}
