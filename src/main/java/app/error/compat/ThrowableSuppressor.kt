/*
 * Attaches a suppressed exception to a cause, using Throwable.addSuppressed when the platform
 * level allows it and the SuppressedAdder fallback below KITKAT.
 */
package app.error.compat

import android.os.Build
import app.util.coroutine.SuppressedAdder

open class ThrowableSuppressor : SuppressedAdder() {
    object SdkVersion {
        @JvmField
        val sdkInt: Int? = run {
            try {
                Class.forName("android.os.Build\$VERSION")
                    .getField("SDK_INT")
                    .get(null) as? Int
            } catch (t: Throwable) {
                null
            }
        }?.takeIf { it > 0 }
    }

    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        SdkVersion.sdkInt?.let { sdkInt ->
            if (sdkInt < Build.VERSION_CODES.KITKAT) {
                super.addSuppressed(cause, exception)
                return
            }
        }
        cause.addSuppressed(exception)
    }
}
