package app.search

import free.video.downloader.converter.music.data.AssociateWordApiManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class QuerySuggestionCoroutine(
    private val viewModel: SearchViewModel,
    private val query: String
) {

    suspend operator fun invoke() {
        // The network call and parsing run on IO, and any failure yields an empty list.
        val list = withContext(Dispatchers.IO) {
            val httpsResult = kotlin.runCatching {
                AssociateWordApiManager.querySuggestion(query)
            }.getOrNull()
            // The body is used only when the result's a.p flag is true.
            val suggestionXML = if (httpsResult != null && httpsResult.isSuccessful) httpsResult.body() else null
            kotlin.runCatching {
                SearchViewModel.parseSuggestionXml(viewModel, suggestionXML)
            }.getOrNull()?.let { topLevel ->
                topLevel.suggestions?.map {
                    it.suggestion?.data
                }
            } ?: emptyList()
        }

        // Skip the first suggestion when it only repeats the typed query
        val offset = if (list.firstOrNull()?.equals(viewModel.query, ignoreCase = true) == true) 1 else 0
        // Shows at most five items. For example, with 8 results whose first matches the query,
        // items 1 to 5 are shown; with 3 non-matching results, all 3 are shown.
        val limit = offset + 5
        val shownSuggestions = if (list.size >= limit) {
            list.subList(offset, limit)
        } else if (list.size > offset) {
            list.subList(offset, list.size)
        } else {
            emptyList()
        }
        // Stored suggestions are kept unchanged on an empty result or when the query has been
        // cleared or has changed since this request began.
        if (shownSuggestions.isNotEmpty() && viewModel.query.isNotEmpty() && viewModel.query == query) {
            viewModel.suggestions.clear()
            viewModel.suggestions.addAll(shownSuggestions)
        }

        // Results are emitted only if the query has not changed since this request began, so stale
        // lists are dropped.
        if (viewModel.query == query) {
            viewModel.suggestionChannel.emit(shownSuggestions)
        }
    }
}
