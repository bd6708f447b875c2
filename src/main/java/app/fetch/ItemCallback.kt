package app.fetch

import app.downloader.parse.ParseInfo

/**
 * Receives each item of a batch once [ItemBatchProcessor] is done with it, on a background thread.
 */
fun interface ItemCallback {
    fun onItem(item: ParseInfo)
}
