/*
 * Chooses between two analytics calls by kind, so one class can serve as several two-argument
 * callbacks. Every call returns Unit.
 */
package app.download.link

import app.util3.EventAgent
import R.MediaAnalytics
import analytics.LogCategory
import java.util.HashMap

class LinkCallbackAdapter(private val kind: Int) : (Any, Any) -> Any {
    override fun invoke(o: Any,o1:Any): Any {
        // Kind 0 passes a LogCategory and a String to MediaAnalytics. Any other kind casts its
        // arguments to Throwable and HashMap, then logs a fixed event name. Arguments of other
        // types throw ClassCastException.
        when (kind) {
            0 -> {
                val arg0 = o as LogCategory
                val arg1 = o1 as String
                MediaAnalytics.logDetectTrigger(arg0, arg1)
                return Unit
            }
            else -> {
                val arg0 = o as Throwable
                val arg1 = o1 as HashMap<*,*>
                EventAgent.logMessage("downloader_fbd_parse_exception")
                return Unit
            }
        }

    }
}
