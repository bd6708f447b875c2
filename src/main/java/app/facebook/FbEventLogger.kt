/*
 * Forwards events to EventAgent, ignoring the category and replacing null params with an empty
 * Bundle.
 */
package app.facebook

import android.os.Bundle
import app.util3.EventAgent

class FbEventLogger : (String?, String, Bundle?) -> Unit {
    override fun invoke(category: String?, event: String, params: Bundle?) {
        EventAgent.logEventWithFirstFlag(event, params ?: Bundle())
    }
}
