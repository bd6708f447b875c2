/*
 * A Runnable whose payload and extra are untyped and are cast in run according to kind. A
 * mismatched pair therefore throws ClassCastException when the task runs, not when it is built.
 */
package app.callbacks

import analytics.Analytics
import android.webkit.WebView
import com.vungle.ads.internal.ui.VungleWebClient
import kotlin.jvm.internal.Ref

// kind 0 reports the app start type, any other kind forwards to the Vungle web client
class StartupTask(val kind: Int, val payload: Any, val extra: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val isFirstCallback = payload as Ref.BooleanRef
                val isUntrackedActivity = extra as Ref.BooleanRef
                // Nothing is logged while the first flag is false; once it is true, the second
                // flag picks warm over cold.
                if (isFirstCallback.element) {
                    if (isUntrackedActivity.element) {
                        Analytics.logEvent("warm")
                    } else {
                        Analytics.logEvent("cold")
                    }
                }
            }
            else -> VungleWebClient.i(payload as VungleWebClient, extra as WebView)
        }
    }
}
