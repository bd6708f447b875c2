package app.toast

import android.util.Log
import android.widget.Toast

/**
 * Shows toasts; a toast that fails to show (for example a stale window token on Android 7.1) is
 * logged and dropped instead of crashing the caller.
 */
object ToastUtils {
    private const val TAG = "ToastUtils"

    @JvmStatic
    fun show(toast: Toast) {
        try {
            toast.show()
        } catch (e: Exception) {
            Log.w(TAG, "toast failed", e)
        }
    }

    @JvmStatic
    fun showSafely(toast: Toast) = show(toast)
}
