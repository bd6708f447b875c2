package timeout

import util.Preconditions2
import app.coroutine2.CoroutineUtils
import fd.O_2
import fd.TimeoutCoroutine
import fd.Y_2
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import app.sharing.SharingStartedImpl

object TimeoutUtils {
    @JvmStatic
    fun toByte(value: Long): Byte {
        // Only 0..255 pass, because 256 and any negative value leave bits after shifting. 255
        // becomes byte -1.
        Preconditions2.checkArgument(value shr 8 == 0L, "out of range: %s", value)
        return value.toByte()
    }

    @JvmStatic
    fun <U, T : U> runWithTimeoutBody(coroutine: TimeoutCoroutine<U, T>, block: suspend CoroutineScope.() -> T): Any? {
        val handle = O_2.b(coroutine.uCont.context).e0(coroutine.time, coroutine, coroutine.context)
        CoroutineUtils.attachCompletionHandler(coroutine, Y_2(handle))
        return SharingStartedImpl.runScoped(coroutine, false, coroutine, block)
    }

    @JvmStatic
    suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend CoroutineScope.() -> T): T? {
        // A non-positive timeout returns null without running block.
        if (timeMillis <= 0L) return null
        var coroutine: TimeoutCoroutine<T?, T?>? = null
        try {
            return suspendCoroutineUninterceptedOrReturn { uCont ->
                val timeoutCoroutine = TimeoutCoroutine<T?, T?>(timeMillis, uCont)
                // Kept so the catch can tell this call's timeout apart from an outer one.
                coroutine = timeoutCoroutine
                runWithTimeoutBody<T?, T?>(timeoutCoroutine, block)
            }
        } catch (e: TimeoutCancellationException) {
            // Only a timeout raised by this call's own coroutine turns into null
            if (e.coroutine === coroutine) return null
            throw e
        }
    }
}
