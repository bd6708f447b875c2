package dialogext

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Shows the dialog; a failing commit (state already saved, fragment already added) is printed and
 * the dialog is not shown.
 */
fun DialogFragment.safeShow(manager: FragmentManager, tag: String?) {
    try {
        show(manager, tag)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
