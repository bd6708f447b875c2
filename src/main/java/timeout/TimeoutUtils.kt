package timeout

import com.google.common.base.Preconditions
import kotlinx.coroutines.CoroutineScope

object TimeoutUtils {
    @JvmStatic
    fun toByte(value: Long): Byte {
        // Only 0..255 pass, because 256 and any negative value leave bits after shifting. 255
        // becomes byte -1.
        Preconditions.checkArgument(value shr 8 == 0L, "out of range: %s", value)
        return value.toByte()
    }

    @JvmStatic
    suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend CoroutineScope.() -> T): T? {
        // A non-positive timeout returns null without running block. Only this call's own
        // timeout turns into null; an outer one keeps propagating.
        return kotlinx.coroutines.withTimeoutOrNull(timeMillis, block)
    }
}
