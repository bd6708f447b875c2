/*
 * Logs a ResourceSupplier(4) entry whenever an upload task completes, whether it succeeded or
 * failed, without reading the task.
 */
package app.media3

import app.webdownload.ResourceSupplier
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.storage.UploadTask
import logging.Logger2

class TaskCompleteListener : OnCompleteListener<UploadTask.TaskSnapshot> {
    override fun onComplete(it: Task<UploadTask.TaskSnapshot>) {
        Logger2.instance.log(ResourceSupplier(4))
    }
}
