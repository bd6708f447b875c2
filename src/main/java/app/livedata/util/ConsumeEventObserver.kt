/*
 * Passes each Event2's content to callback at most once; null values and already-handled events
 * are ignored.
 */
package app.livedata.util

import androidx.lifecycle.Observer
import callbacks.ClickDispatcher

class ConsumeEventObserver<T>(val callback: (Any?) -> Any?) : Observer<T> {
    override fun onChanged(t: T) {
        // A value that is neither null nor Event2 makes this cast throw.
        val it = t as Event2<*>?
        it?.getContentIfNotHandled()?.let { content ->
            callback.invoke(content)
        }
    }
}
