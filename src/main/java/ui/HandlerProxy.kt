/*
 * Wraps a Handler, forwarding each message to the target and logging a BadTokenException instead
 * of throwing it; other exceptions still propagate.
 */
package ui

import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.WindowManager

class HandlerProxy(val target: Handler) : Handler() {
    override fun handleMessage(msg: Message) {
        try {
            target.handleMessage(msg)
        } catch (e: WindowManager.BadTokenException) {
            Log.e("DEBUG_TAG", "HandlerProxy.handleMessage: $e")
        }
    }
}
