package app.metrics

import app.anr.AnrReporter
import app.anr.LogWriteTask

/**
 * One sample of a running stall report: writes the main thread's current stack to the report log.
 * Runs on the reporter's executor, so samples stay in order with the other lines.
 */
class LogTask(val reporter: AnrReporter, val kind: Int) : Runnable {
    override fun run() {
        val sb = StringBuilder("main thread state: ").append(reporter.mainThread.state).append('\n')
        for (element in reporter.mainThread.stackTrace) {
            sb.append("\tat ").append(element).append('\n')
        }
        LogWriteTask(0, reporter, sb.toString()).run()
    }
}
