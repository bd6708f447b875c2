package app.media

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.util.Log

/**
 * Shows and dismisses dialogs without throwing when the activity behind them is finishing or
 * already gone (its window token is no longer valid). The other names are the same two operations.
 */
class DialogHelper {
    companion object {
        private const val TAG = "DialogHelper"

        /**
         * Shows [dialog] unless its activity is finishing or destroyed. A failure to add the
         * window is logged and dropped.
         */
        @JvmStatic
        fun show(dialog: Dialog) {
            val activity = hostActivity(dialog.context)
            if (activity != null && (activity.isFinishing || activity.isDestroyed)) return
            try {
                dialog.show()
            } catch (e: Exception) {
                Log.w(TAG, "show failed", e)
            }
        }

        @JvmStatic
        fun showSafely(dialog: Dialog) = show(dialog)

        @JvmStatic
        fun safeShow(dialog: Dialog) = show(dialog)

        @JvmStatic
        fun showDialog(dialog: Dialog) = show(dialog)

        @JvmStatic
        fun showPlainDialog(dialog: Dialog) = show(dialog)

        /**
         * Dismisses [dialog]. A window already detached from its activity is logged and dropped.
         */
        @JvmStatic
        fun dismiss(dialog: Dialog) {
            try {
                dialog.dismiss()
            } catch (e: Exception) {
                Log.w(TAG, "dismiss failed", e)
            }
        }

        @JvmStatic
        fun dismissSafely(dialog: Dialog) = dismiss(dialog)

        @JvmStatic
        fun safeDismiss(dialog: Dialog) = dismiss(dialog)

        @JvmStatic
        fun dismissDialog(dialog: Dialog) = dismiss(dialog)

        @JvmStatic
        fun close(dialog: Dialog) = dismiss(dialog)

        /** Closes the search engine dialog once a choice is made or cancelled. */
        @JvmStatic
        fun updateSelection(dialog: Dialog) = dismiss(dialog)

        // A dialog's context is usually a theme wrapper around the activity.
        private fun hostActivity(context: Context): Activity? {
            var c: Context? = context
            while (c is ContextWrapper) {
                if (c is Activity) return c
                c = c.baseContext
            }
            return null
        }
    }
}
