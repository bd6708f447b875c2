/*
 * Takes a string, stops the watchdog first, then hands the string to the uploader and returns
 * Unit.
 */
package app.anr

import app.callbacks.CrashLogUploader
import app.functions.ArgFunction1

class TextInputCallback(val watchdog: AnrWatchdog, val uploader: CrashLogUploader): ArgFunction1<Any, Any> {

    override fun invoke(p1: Any): Any {
        val h = p1 as String
        watchdog.stop()
        uploader.invoke(h)
        return kotlin.Unit
    }
}
