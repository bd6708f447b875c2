/*
 * Adapts a one-argument Kotlin function into a LiveData Observer that passes each value to that
 * function. Equality and hash come from the wrapped function, so two wrappers of the same function
 * count as the same observer.
 */
package free.video.downloader.converter.music.downloading

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class LambdaObserver<T>(private val function: Function1<Any?, Any?>) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            // Equality compares the wrapped functions, not the wrapper objects, so an observer map
            // treats wrappers around one function as a single entry.
            return function == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function
}
