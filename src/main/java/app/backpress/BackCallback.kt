package app.backpress

import androidx.activity.OnBackPressedCallback

/**
 * Back-press callback for an activity's dispatcher; subclasses say what back does in [handleBack].
 */
abstract class BackCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {

    abstract fun handleBack()

    override fun handleOnBackPressed() {
        handleBack()
    }
}
