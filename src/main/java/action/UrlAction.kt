package action

/** What the browser home asks its fragment to do: record a visited url, go home, open or remove a recent site, list history. */
sealed class UrlAction {
    /** A page url was visited; it goes into the history (null or blank urls are skipped). */
    data class Url(val url: String?) : UrlAction()

    /** Show the home page. */
    object Home : UrlAction()

    /** Open a recent site. */
    data class Site(val url: String) : UrlAction()

    /** Remove a recent site from the home page's row (a visit after the removal shows it again). */
    data class RemoveSite(val url: String) : UrlAction()

    /** Open the full history screen. */
    object HistoryMore : UrlAction()
}
