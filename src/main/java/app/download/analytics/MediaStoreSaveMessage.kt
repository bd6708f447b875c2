/*
 * Builds a save-log message lazily, reading destRef's destination only at invocation.
 */
package app.download.analytics

import android.net.Uri
import kotlin.jvm.internal.Ref

class MediaStoreSaveMessage(val fromUri: Uri, val destRef: Ref.ObjectRef<Uri?>) : () -> Any {
    override fun invoke(): Any {
        return "saveToMediaStore: fromUri: ${fromUri}, destUri: ${destRef.element}"
    }
}
