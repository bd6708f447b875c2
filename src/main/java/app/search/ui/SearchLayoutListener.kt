/*
 * Watches the suggestion popup's layout passes to tell whether the soft keyboard is shown, and
 * reacts when that state flips. Each pass measures how far the visible window frame falls short of
 * the display height, then hands that gap to one of three handlers on the popup's searchActivity.
 * The handlers share the activity's focusHandled flag as the last known state. A change from shown
 * to hidden cancels the search, a change from hidden to shown asks for the keyboard, and repeated
 * passes with no change do nothing.
 */
package app.search.ui

import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import logging.AppLog
import free.video.downloader.converter.music.view.activity.SearchActivity

class SearchLayoutListener(
    val popup: SearchSuggestionPopup
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val root = popup.contentView ?: return
        val host = popup.host
        val displaySize = Point().also {
            host.windowManager.defaultDisplay.getSize(it)
        }

        val visibleRect = Rect()
        root.getWindowVisibleDisplayFrame(visibleRect)
        val orientation = host.resources.configuration.orientation

        val screenHeight = displaySize.y
        // The gap is taken as the keyboard height, so a 2400 px display with the visible bottom at
        // 1500 gives 900.
        val keyboardHeight = screenHeight - visibleRect.bottom

        when {
            // A null searchActivity skips all handling, so nothing happens until the popup's field
            // is set.
            keyboardHeight == 0 -> popup.searchActivity?.handleKeyboardStateZero()
            orientation == Configuration.ORIENTATION_PORTRAIT -> {
                popup.searchActivity?.handlePortrait(keyboardHeight)
            }

            else ->
                popup.searchActivity?.handleLandscape(keyboardHeight)
        }
    }

    private fun SearchActivity.handleKeyboardStateZero() {
        AppLog.log("SearchActivity", "height: 0")
        // The threshold is positive, so a zero height always counts as hidden.
        val keyboardVisible = 0 > (100f * resources.displayMetrics.density + 0.5f).toInt()
        if (focusHandled && !keyboardVisible) {
            cancelSearch()
        }
        if (!focusHandled && keyboardVisible) {
            AppLog.log("SearchActivity", "show search suggestion")
            dataBinding.searchInput.postDelayed({
                val imm =
                    getSystemService("input_method") as InputMethodManager
                imm.showSoftInput(dataBinding.searchInput, InputMethodManager.SHOW_IMPLICIT)
            }, 100L)
        }
        focusHandled = keyboardVisible
    }

    private fun SearchActivity.handlePortrait(keyboardHeight: Int) {
        AppLog.log("SearchActivity", "height: $keyboardHeight")
        // The keyboard counts as shown only when the gap is taller than 100 dp rounded to pixels.
        // With a density of 2.75 the threshold is 275, so 900 counts as shown.
        val keyboardVisible = keyboardHeight > (100f * resources.displayMetrics.density + 0.5f).toInt()
        if (focusHandled && !keyboardVisible) {
            cancelSearch()
        }
        if (!focusHandled && keyboardVisible) {
            AppLog.log("SearchActivity", "show search suggestion")
            // The 100 ms delay sends the request after the current layout pass has finished.
            dataBinding.searchInput.postDelayed({
                val imm =
                    getSystemService("input_method") as InputMethodManager
                imm.showSoftInput(dataBinding.searchInput, InputMethodManager.SHOW_IMPLICIT)
            }, 100L)
        }
        focusHandled = keyboardVisible
    }

    private fun SearchActivity.handleLandscape(keyboardHeight: Int) {
        AppLog.log("SearchActivity", "height: $keyboardHeight")
        val keyboardVisible = keyboardHeight > (100f * resources.displayMetrics.density + 0.5f).toInt()
        if (focusHandled && !keyboardVisible) {
            cancelSearch()
        }
        if (!focusHandled && keyboardVisible) {
            AppLog.log("SearchActivity", "show search suggestion")
            dataBinding.searchInput.postDelayed({
                val imm =
                    getSystemService("input_method") as InputMethodManager
                imm.showSoftInput(dataBinding.searchInput, InputMethodManager.SHOW_IMPLICIT)
            }, 100L)
        }
        focusHandled = keyboardVisible
    }
}
