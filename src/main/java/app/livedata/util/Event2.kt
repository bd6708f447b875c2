package app.livedata.util

import java.io.Serializable

/**
 * Used as a wrapper for data that is exposed via a LiveData that represents an event.
 * Ensures the content is handed out only once.
 */
class Event2<out T : Serializable>(val content: T) {
    var handled = false

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled(): T? {
        return if (handled) {
            null
        } else {
            // The flag is set before returning, so every later call gets null.
            handled = true
            content
        }
    }
}
