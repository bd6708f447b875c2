/*
 * Lets a TaskCallback act as a LiveData Observer, passing each changed value to it. Equality and
 * hashCode follow the wrapped callback, so two wrappers of one callback match, for example when an
 * observer is removed.
 */
package app.player

import androidx.lifecycle.Observer
import app.webdownload.TaskCallback
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: TaskCallback) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            function == other.functionDelegate
        } else false
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override val functionDelegate: Function<*>
        get() = function
}
