/*
 * Samples total received bytes, stores the per-second rate in TrafficStatsState, notifies
 * listeners above 3,000,000 bytes per second, and reschedules itself every five seconds.
 */
package network.monitor

import android.net.TrafficStats

class TrafficMonitorTask : Runnable {
    override fun run() {
        val currentRx = TrafficStats.getTotalRxBytes()
        // 1秒的字节 = (本时间段总速度 - 上一个时间段总速度) * 1000 / 间隔的毫秒数
        val totalBytes = currentRx - TrafficStatsState.lastRxBytes
        // The divisor assumes a 5000 ms interval. On the first run lastRxBytes is 0, so the rate
        // covers the whole device total.
        TrafficStatsState.bytesPerSecond = (totalBytes * 1000) / 5000L
        TrafficStatsState.lastRxBytes = currentRx
        if (TrafficStatsState.bytesPerSecond > 3000000L) {
            // notify listeners
            TrafficStatsState.listeners.forEach { listener ->
                listener.invoke()
            }
        }
        // Reposts itself, so one run keeps the loop going indefinitely on the main-thread handler.
        TrafficStatsState.handler.postDelayed(this, 5000L)
    }
}
