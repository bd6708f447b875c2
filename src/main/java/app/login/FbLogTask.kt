package app.login

import app.functions.NullaryFunction
import com.synerix.android.downloader.NovaDownloader
import java.io.File
import java.io.Serializable
import kotlin.jvm.internal.Ref

class FbLogTask(
    val kind: Int,
    val first: Serializable?,
    val second: Any?
) : NullaryFunction<Any?> {
    /**
     * Builds the log text only when called. Kind 0 formats the detect summary. Any other kind
     * needs first to be a Ref.ObjectRef and second to be a File.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> "JsHolder:: finishDetectVideo: $first :: size = $second"
            else -> {
                val ref = first as Ref.ObjectRef<*>
                val file = second as File
                NovaDownloader.describeAudioTaskStart(ref, file)
            }
        }
    }
}
