/*
 * Adapts a Play services Task to a coroutine. A task exception resumes the continuation with that
 * exception, and a canceled task without an exception cancels it. Otherwise the continuation
 * resumes with the task result.
 */
package app.tasks3

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class TaskResumeListener<TResult> (
    val continuation: CancellableContinuation<TResult>,
) : OnCompleteListener<TResult> {

    override fun onComplete(task: Task<TResult>) {
        val exception = task.exception
        if (exception == null) {
            if (task.isCanceled) {
                continuation.cancel(null)
            } else {
                continuation.resume(task.result)
            }
        } else {
            continuation.resumeWithException(exception)
        }
    }
}
