/*
 * On a task failure, passes the exception to Logger2 inside a DownloadEvent with 2, then to
 * EventAgent.recordError.
 */
package app.media3

import app.util3.EventAgent
import com.google.android.gms.tasks.OnFailureListener
import logging.Logger2
import media.gif.DownloadEvent

class TaskFailureListener : OnFailureListener {
    override fun onFailure(it: Exception) {
        Logger2.instance.log(DownloadEvent(it, 2))
        EventAgent.enabled
        EventAgent.recordError(it, null)
    }
}
