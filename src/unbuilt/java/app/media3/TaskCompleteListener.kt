package app.media3

import app.webdownload.ResourceSupplier
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import logging.Logger2

class TaskCompleteListener : OnCompleteListener<Any?> {
    /**
     * Runs on every completion, whether the task succeeded, failed or was cancelled.
     */
    override fun onComplete(it: Task<Any?>) {
        Logger2.instance.log(ResourceSupplier(4))
    }
}
