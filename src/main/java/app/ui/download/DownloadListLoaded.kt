package app.ui.download

import app.downloader.parse.ParseInfo
import app.functions.NullaryFunction

/**
 * Log line for one answer of an HD media lookup: whether it [loaded] and the items found ([infos]
 * is null when none came back).
 */
class DownloadListLoaded(val loaded: Boolean, val infos: List<ParseInfo>?) : NullaryFunction<Any> {
    override fun invoke(): Any = "hd parse result: loaded: $loaded, size: ${infos?.size}"
}
