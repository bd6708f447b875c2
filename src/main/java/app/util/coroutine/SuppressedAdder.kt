/*
 * Adds one throwable to another's suppressed list through Throwable.addSuppressed, found by
 * reflection once when ThrowableMethods initializes; subclasses may override this.
 */
package app.util.coroutine

import java.lang.reflect.Method

open class SuppressedAdder {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // If the lookup found nothing, the ?. call makes this do nothing.
        ThrowableMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    object ThrowableMethods {

        // Null when Throwable has no public addSuppressed(Throwable)
        @JvmField
        val addSuppressedMethod: Method?

        init {
            val throwableClass = Throwable::class.java
            val allMethods = throwableClass.methods
            addSuppressedMethod = allMethods.firstOrNull { method: Method ->
                method.name == "addSuppressed" && method.parameterTypes.size == 1 && method.parameterTypes[0] == throwableClass
            }
        }
    }
}
