package app.facebook

import app.download.link.PrimaryResultNotifier
import app.downloader.parse.ParseInfo

/**
 * Result callback of the server-side fallback parse for an Instagram link: hands the outcome and
 * the parsed items on to the parser's [notifier], as the SDK parse would.
 */
class PrimaryResultCallback(private val notifier: PrimaryResultNotifier) : (Boolean, List<ParseInfo>?) -> Unit {
    override fun invoke(success: Boolean, items: List<ParseInfo>?) {
        notifier.invoke(success, items)
    }
}
