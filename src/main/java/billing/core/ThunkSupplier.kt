/*
 * Lazily builds one of two log messages chosen by kind: 0 formats an unknown product id, and any
 * other kind gives a download progress note.
 */
package billing.core

import com.synerix.android.downloader.db.task.NovaTask

internal class ThunkSupplier(private val payload: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> "PurchaseProcessor: Unknown product id(${payload as String}), ignore"
        else -> {
            // Any kind other than 0 needs a NovaTask payload.
            val task = payload as NovaTask
            "download progress: ${task.mergeProgress}%, unsupported to play"
        }
    }
}
