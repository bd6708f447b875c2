/*
 * Builds a diagnostic string from value, with type choosing both the cast and the text; types 1, 2
 * and 4 hand the joining to FormatHelper.format or FileNameUtils.join. A value of the wrong type
 * throws ClassCastException.
 */
package app.player.bridge

import app.adplatform.AdPlatformBase
import app.downloader.parse.ParseInfo
import app.functions.NullaryFunction
import com.synerix.android.downloader.db.task.NovaTask
import format.FormatHelper
import kotlin.jvm.internal.Ref
import metrics.adapters.FileNameUtils

class LazyMessageSupplier(val value: Any?, val type: Int) : NullaryFunction<Any?> {
    override fun invoke(): Any? {
        return when (type) {
            // Ref.IntRef is Kotlin's mutable box for a captured Int; element is its current value.
            0 -> ("voiceIndex: " + (value as Ref.IntRef).element)
            1 -> FormatHelper.format((value as ArrayList<*>).size, "parse m3u8 format, size: ")
            2 -> FileNameUtils.join("refreshExpiredUrl: ", (value as NovaTask).fromUrl)
            3 -> ((value as AdPlatformBase).listener.toString())
            4 -> FileNameUtils.join(
                "WebParentTag:: click2Download: 无法下载, ",
                (value as ParseInfo).sourceUrl
            )
            else -> ("NovaDownloadTT:: checkToCompleteOrMerge: " + (value as Exception))
        }
    }
}
