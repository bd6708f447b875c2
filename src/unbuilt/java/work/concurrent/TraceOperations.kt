/*
 * Seeds a status LiveData with the initial state, passes it into a TraceTask submitted through
 * b_2.a, then returns a new TracedOperation.
 */
package work.concurrent

import androidx.lifecycle.MutableLiveData
import androidx.work.Tracer
import y.b_2
import y2.a_2

fun enqueueTraced(
    tracer: Tracer,
    label: String,
    executor: a_2,
    sync: () -> Any?
): TracedOperation {
    val status = MutableLiveData(TraceStatus.INITIAL_STATE)
    b_2.a(
        TraceTask(executor, tracer, label, sync, status)
    )
    return TracedOperation()
}
