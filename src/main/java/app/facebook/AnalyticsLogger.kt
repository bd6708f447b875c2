/*
 * Adapts EventAgent.logEvent to a function type taking context, event name and bundle, forwarded
 * unchanged.
 */
package app.facebook

import android.content.Context
import android.os.Bundle
import app.util3.EventAgent

class AnalyticsLogger : (Context?, String, Bundle?) -> Unit {
    override fun invoke(context: Context?, event: String, bundle: Bundle?) {
        EventAgent.logEvent(context, event, bundle)
    }
}
