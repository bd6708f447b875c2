/*
 * Wraps a mutable list of CompleteSuggestion, which stays null until assigned.
 */
package free.video.downloader.converter.music.data

class TopLevel {
    var suggestions: MutableList<CompleteSuggestion>? = null
}
