package app.messagelog

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Events that carry only a name. EventAgent.logMessage and logMessageWithPrefix hand their
 * text here; it goes to FirebaseAnalytics with the default FirebaseApp's context.
 */
object MessageLog {

    fun log(eventName: String) {
        FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext).logEvent(eventName, null)
    }
}
