package app.player.bridge

import app.adplatform.AdPlatformBase
import app.downloader.parse.ParseInfo
import app.functions.NullaryFunction
import com.synerix.android.downloader.db.task.NovaTask
import format.FormatHelper
import kotlin.jvm.internal.s_2
import text.TextConcat

/**
 * type picks both the message and the cast applied to value; a mismatched value throws
 * ClassCastException.
 */
class LazyMessageSupplier(val value: Any?, val type: Int) : NullaryFunction<Any?> {
    override fun invoke(): Any? {
        return when (type) {
            0 -> ("voiceIndex: " + (value as s_2).a)
            1 -> FormatHelper.format((value as ArrayList<*>).size, "parse m3u8 format, size: ")
            2 -> TextConcat.join("refreshExpiredUrl: ", (value as NovaTask).getFromUrl())
            3 -> ((value as AdPlatformBase).listener.describe())
            4 -> TextConcat.join(
                "WebParentTag:: click2Download: 无法下载, ",
                (value as ParseInfo).sourceUrl
            )
            else -> ("NovaDownloadTT:: checkToCompleteOrMerge: " + (value as Exception))
        }
    }
}
