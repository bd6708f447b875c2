/*
 * Wraps a ViewAction as a click listener that drops any click arriving within 500 ms of the last
 * accepted one.
 */
package app.livedata.util

import android.os.SystemClock
import android.view.View

class SafeClickListener(val action: ViewAction) : View.OnClickListener {

    private var lastClickTime: Long = 0
    private val debounceIntervalMs = 500L  // 设置防抖时间间隔为 500ms

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceIntervalMs) {
            return
        }
        // Only accepted clicks reset the timer, so steady rapid tapping still gets through every
        // 500 ms.
        lastClickTime = SystemClock.elapsedRealtime()

        action.invoke(v)
    }
}
