package uievent

/** One-off requests from the browser page to its host screen. */
sealed class WebUiEvent {
    /** Open the bookmarks screen. */
    object OpenBookmarks : WebUiEvent()
}
