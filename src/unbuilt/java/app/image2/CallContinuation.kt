package app.image2

import Fd.J_2
import Fd.e_2
import Fd.f_2
import fd.k_2
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class CallContinuation(
    @JvmField val call: e_2,
    @JvmField val continuation: k_2<J_2>
) : f_2, (Throwable?) -> Unit {
    /**
     * Cancels the call; runCatching keeps any exception thrown by cancel from reaching the caller.
     */
    override fun invoke(cause: Throwable?) {
        runCatching { call.cancel() }
    }

    override fun onFailure(call: e_2, cause: IOException) {
        // Failures after the call was cancelled are dropped instead of resumed as errors.
        if (!call.isCanceled()) {
            continuation.resumeWithException(cause)
        }
    }

    override fun onResponse(call: e_2, response: J_2) {
        continuation.resume(response)
    }
}
