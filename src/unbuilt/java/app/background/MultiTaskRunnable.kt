/*
 * Runs one of four actions on its payload, chosen by taskId: saving a joined item list to
 * preferences, hiding a progress bar, invoking a held callback, or starting an asynchronous
 * security provider install. Each case casts the payload to its own expected type, so a mismatched
 * pair throws ClassCastException.
 */
package app.background

import android.content.Context
import android.view.View
import androidx.core.widget.ContentLoadingProgressBar
import com.google.android.gms.security.ProviderInstaller
import kotlin.jvm.internal.Ref
import app.functions2.ProviderInstallerListener

class MultiTaskRunnable(val payload: Any, val taskId: Int) :
    Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (taskId) {
            0 -> {
                val prefsWriter = payload as PrefsWriter
                // Holding the list's lock keeps other code that synchronizes on it from changing
                // the items during the join.
                synchronized(prefsWriter.items) {
                    // Every item is followed by the separator, including the last one
                    val builder = StringBuilder()
                    for (item in prefsWriter.items) {
                        builder.append(item)
                        builder.append(prefsWriter.separator)
                    }
                    // For items a and b with separator ';', the stored string is a;b; and commit
                    // writes it synchronously.
                    prefsWriter.prefs.edit()
                        .putString(
                            prefsWriter.key,
                            builder.toString()
                        ).commit()
                }
            }

            1 -> {
                (payload as ContentLoadingProgressBar).visibility = View.GONE
            }

            2 -> {
                // A null element leaves nothing to run.
                val ref = payload as Ref.ObjectRef<(() -> Unit)?>
                ref.element?.invoke()
            }

            else -> {
                // taskId 3 and any unmatched value run this branch.
                val context = payload as Context
                ProviderInstaller.installIfNeededAsync(
                    context,
                    ProviderInstallerListener()
                )
            }
        }
    }
}
