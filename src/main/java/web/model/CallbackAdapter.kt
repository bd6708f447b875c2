/*
 * Adapts one target object into a one-argument function; kind, fixed at construction, decides how
 * target and argument are cast, so a mismatched pair throws ClassCastException.
 */
package web.model

import android.view.View
import app.webui.DownloadProgressPanel

/**
 * 单参数回调适配器，通过 [kind] 区分不同处理。
 */
class CallbackAdapter(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        K_REFRESH_BUTTONS -> {
            (target as WebFragmentModel).refreshButtonState()
            Unit
        }
        K_BASE36 -> {
            // Reads eight hex digits from the given index and re-renders them in base 36, e.g.
            // "000000ff" gives 255, then "73"; fewer than eight remaining characters makes
            // substring throw.
            val idx = p1 as Int
            (target as String).substring(idx, idx + 8).toLong(16).toString(Character.MAX_RADIX)
        }
        else -> {
            val panel = target as DownloadProgressPanel
            val p = p1 as Int
            panel.binding?.textPrimary?.let { tv ->
                if (p <= 0 && tv.visibility != View.INVISIBLE) {
                    tv.visibility = View.INVISIBLE
                    tv.tag = ""
                }
            }
            Unit
        }
    }

    companion object {
        const val K_REFRESH_BUTTONS = 0
        const val K_BASE36 = 1
        const val K_DOWNLOAD_PROGRESS = 2
    }
}
