package launcher

import android.content.Intent

/**
 * Tells whether a launch intent carries a push message. A tap on a notification that Firebase
 * Messaging posted itself opens the launcher activity with the message in its extras, marked by
 * "google.message_id"; only such launches have extras worth handing on to the main screen.
 */
object LaunchIntentChecker {

    fun isValid(intent: Intent?): Boolean {
        // Reading the extras unparcels them; extras that cannot be read count as no message.
        return try {
            intent?.extras?.containsKey("google.message_id") == true
        } catch (e: RuntimeException) {
            false
        }
    }
}
