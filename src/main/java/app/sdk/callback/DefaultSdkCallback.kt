package app.sdk.callback

import android.content.Context
import android.os.Bundle
import app.util3.EventAgent

/**
 * The parser SDK's event sink: passes its events to the app's analytics. An event without a name
 * is dropped.
 */
open class DefaultSdkCallback {
    open fun logEvent(context: Context, eventName: String?, bundle: Bundle?) {
        EventAgent.logEvent(context, eventName ?: return, bundle)
    }
}
