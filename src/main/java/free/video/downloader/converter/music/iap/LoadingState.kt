package free.video.downloader.converter.music.iap

import app.billing.LoadState
import app.billing.ProductRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * What the purchase screen's loading overlay shows: Start while loading, Error with an optional
 * message, Finish once done.
 */
sealed class LoadingState {
    object Start : LoadingState()
    class Error(val message: String?) : LoadingState()
    object Finish : LoadingState()
}

/** The product list's load state for the overlay: Start while it loads, Finish otherwise. */
val ProductRepository.onLoadingStateChanged: Flow<LoadingState>
    get() = loadState.map { if (it == LoadState.Loading) LoadingState.Start else LoadingState.Finish }
