package app.ui.callbacks

import android.widget.AutoCompleteTextView

/**
 * Dismiss listener of the search box's suggestion drop-down. It holds no state: closing the
 * drop-down needs no follow-up, the typed text and suggestions stay as they are.
 */
class DropDownDismissListener : AutoCompleteTextView.OnDismissListener {
    override fun onDismiss() {
    }
}
