package analytics

import android.content.Context
import app.sdk.callback.DefaultSdkCallback

/**
 * Context and event sink of the parser SDK, set once when the Facebook HD parser is first set up.
 * While either is null, parser events are dropped.
 */
object AnalyticsHolder {
    @JvmField
    var app: Context? = null

    @JvmField
    var tracker: DefaultSdkCallback? = null
}
