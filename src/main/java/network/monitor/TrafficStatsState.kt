/*
 * Process-wide mutable state shared with TrafficMonitorTask: previous byte sample, computed rate,
 * main-thread handler and listeners.
 */
package network.monitor

import android.os.Handler
import android.os.Looper
import app.functions.NullaryFunction

object TrafficStatsState {
    var monitoring = false
    var lastRxBytes: Long = 0
    var bytesPerSecond: Long = 0

    val handler: Handler = Handler(Looper.getMainLooper())

    val listeners = ArrayList<NullaryFunction<Any?>>()
}
