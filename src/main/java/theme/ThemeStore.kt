package theme

import androidx.lifecycle.MutableLiveData

/**
 * The app-wide theme state: whether the dark theme is on, as last set from the settings page.
 */
object ThemeStore {
    val darkModeLiveData = MutableLiveData<Boolean>()
}
