/*
 * Bridges an OkHttp callback to a suspended coroutine. A response resumes it, an I/O failure
 * resumes it with the exception, and as a cancellation handler it cancels the call.
 */
package app.image2

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class CallContinuation(
    @JvmField val call: Call,
    @JvmField val continuation: CancellableContinuation<Response>
) : Callback, (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        runCatching { call.cancel() }
    }

    override fun onFailure(call: Call, cause: IOException) {
        // After cancellation the coroutine is already ending, so the failure from the aborted call
        // is not forwarded.
        if (!call.isCanceled()) {
            continuation.resumeWithException(cause)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        continuation.resume(response)
    }
}
