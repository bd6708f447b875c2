package ad.model

/**
 * Load state of a banner placement, shared per placement id through the platform's loading
 * states. Empty means nothing loaded and no load running.
 */
sealed class LoadState<out T> {
    object Empty : LoadState<Nothing>()

    object Loading : LoadState<Nothing>()

    class Loaded<out T>(val value: T) : LoadState<T>()
}
