/*
 * Routes a link by where it came from: browser links show the web fragment's dialog after logging,
 * and all other links go to loadUrlOrSearch.
 */
package callbacks

import billing.core.ClientSupplier
import app.download.link.EntranceType
import free.video.downloader.converter.music.main.MainActivity
import logging.Logger2

class UrlNavigationHandler(val activity: MainActivity) : (Any?, Any?) -> Any? {
    override fun invoke(url: Any?, linkFrom: Any?): Any? {
        val link = url as String
        val entrance = linkFrom as EntranceType
        // For BROWSER the link string itself is unused, and nothing happens when there is no web
        // fragment.
        if (entrance === EntranceType.BROWSER) {
            val fragment = activity.webFragment
            if ((fragment) != null) {
                Logger2.instance.log(ClientSupplier(2))
                fragment.dialogController.show(fragment.context)
            }
        } else {
            activity.loadUrlOrSearch(link)
        }
        return Unit
    }

}
