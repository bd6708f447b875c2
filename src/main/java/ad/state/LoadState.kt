package ad.state

import ad.provider.Ad

/**
 * Load state of an AdProvider. Destroyed is final: the provider refuses new loads after it.
 */
sealed class LoadState {
    object Idle : LoadState()

    object Loading : LoadState()

    class Loaded(val ad: Ad) : LoadState()

    class Failed(val error: Throwable) : LoadState()

    object Destroyed : LoadState()
}
