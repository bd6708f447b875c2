package home

/** What the home page asks the browser to do with a site. */
sealed class HomeEvent {
    data class OpenSite(val site: String) : HomeEvent()
    data class RemoveSite(val site: String) : HomeEvent()
}
