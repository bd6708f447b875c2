/*
 * Holds the log tag, built once through WorkManager's Logger prefix helper.
 */
package work.foreground

import androidx.work.Logger

object WorkForegroundTag {
    @JvmField
    val TAG: String = Logger.tagWithPrefix("WorkForegroundRunnable")
}
