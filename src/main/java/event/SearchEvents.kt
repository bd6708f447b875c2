package event

import analytics.Analytics
import android.os.Bundle
import app.util3.UrlClassifier

/** What the browser reports about searches and links typed or shown in its search bar. */
object SearchEvents {
    /** The last search query reported from a result page, so a reload does not report it again. */
    @JvmStatic
    var lastQuery: String? = null

    /**
     * A link shows in a search bar for the first time. [place] tells which bar (2 is the browser's),
     * [from] the screen that put it there, if known.
     */
    @JvmStatic
    fun onLinkShown(place: Int, link: String?, from: String?) {
        val bundle = Bundle()
        bundle.putInt("place", place)
        bundle.putString("site", UrlClassifier.extractHost(link))
        bundle.putString("from", from)
        Analytics.logEvent(bundle, "search_bar_link_shown")
    }
}
