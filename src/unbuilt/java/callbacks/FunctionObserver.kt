/*
 * Adapts a plain function into a LiveData Observer that passes each change to it.
 */
package callbacks

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(val function: (Any?) -> Any?) : Observer<Any?>, FunctionAdapter {
    override val functionDelegate: Function<*> get() = function

    override fun onChanged(arg: Any?) {
        function(arg)
    }

    /**
     * Equal to any observer adapter wrapping the same function, so a new wrapper matches an
     * existing one.
     */
    override fun equals(o: Any?): Boolean {
        if (!(o is Observer<*> && o is FunctionAdapter)) return false
        return (function == (o.functionDelegate))
    }

    override fun hashCode(): Int {
        return (function.hashCode())
    }
}
