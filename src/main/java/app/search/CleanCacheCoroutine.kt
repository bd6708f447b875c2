/*
 * Emits an empty list on the suggestion flow and leaves the stored suggestions list untouched.
 */
package app.search

class CleanCacheCoroutine(private val viewModel: SearchViewModel) {

    suspend operator fun invoke() {
        viewModel.suggestionChannel.emit(listOf())
    }

}
