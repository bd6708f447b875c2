/*
 * Mutable holder for one optional Suggestion, null until a value is assigned.
 */
package free.video.downloader.converter.music.data

class CompleteSuggestion {
    var suggestion: Suggestion? = null
}
