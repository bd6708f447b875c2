/*
 * Repeats on the reporter's monitor handler. Each run queues a LogTask on the reporter's executor
 * and reposts itself every checkInterval until maxDuration has passed since startTime. It then
 * stops the reporter without recovery; a startTime of -1 stops it at once.
 */
package app.anr

import android.os.SystemClock
import app.metrics.LogTask

class AnrMonitorRunnable(val reporter: AnrReporter):
    Runnable {

    override fun run() {
        reporter.executor.execute(LogTask(reporter, 1))
        if (reporter.startTime!= -1L){
            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - reporter.startTime < reporter.maxDuration) {
                reporter.monitorHandler?.postDelayed(this, reporter.checkInterval)
                return
            }
        }
        reporter.stop(false)
        reporter.isRunning = false
    }

}
