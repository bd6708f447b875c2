package app.media3

import com.google.android.gms.tasks.OnCanceledListener
import logging.Logger2

/** Cancel callback of a log upload: only records it. */
class TaskCanceledListener : OnCanceledListener {
    override fun onCanceled() {
        Logger2.instance.log { "upload canceled" }
    }
}
