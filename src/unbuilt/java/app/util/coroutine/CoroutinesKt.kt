/*
 * Coroutine and resource helpers. awaitAll suspends until every Deferred in the list finishes.
 * closeSuppressing closes a resource without losing an earlier failure, and progressionLast finds
 * the last value a stepped int range actually reaches. awaitAll ties each Deferred to a shared
 * AwaitAllNode through one AwaitChild handler per item, and all of their cleanup goes through a
 * single AwaitDisposer.
 */
package app.util.coroutine

import app.coroutine.core.AwaitAllNode
import app.coroutine.core.AwaitAllNode.AwaitChild
import app.coroutine.core.AwaitAllNode.AwaitDisposer
import kotlinx.coroutines.CancellableContinuation
import app.coroutine.core.CompletedState
import kotlinx.coroutines.Deferred
import app.coroutine.job.JobHandlers
import app.coroutine2.CoroutineUtils
import app.util.throwable.ThrowableUtils
import java.io.Closeable
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun awaitAll(deferredList: ArrayList<Deferred<Any>>): Any? {
    // An empty list returns an empty list at once, without suspending.
    if (deferredList.isEmpty()) {
        return emptyList<Any>()
    }
    val deferredArray = deferredList.toTypedArray()
    val nodeArray = AwaitAllNode(deferredArray)
    return suspendCoroutineUninterceptedOrReturn { c ->
        val cancellableCont = CancellableContinuation(
            1, CoroutineUtils.intercept(c)
        )
        cancellableCont.initCancellability()
        val nodeSize = deferredArray.size
        val childNodes = arrayOfNulls<AwaitChild>(nodeSize)
        for (index in 0 until nodeSize) {
            val deferredValue = deferredArray[index]
            deferredValue.start()
            val awaitChild = nodeArray.AwaitChild(cancellableCont)
            awaitChild.handle = JobHandlers.attachCompletionHandler(deferredValue, awaitChild)
            childNodes[index] = awaitChild
        }

        // The disposer is handed to each child only after every handler exists, because it needs
        // the full array; all children therefore share one disposer.
        val disposer = AwaitDisposer(childNodes as Array<AwaitChild>)
        var i = 0
        while (i < nodeSize) {
            val element = childNodes[i]!!
            val disposer2 = disposer
            AwaitChild.disposerUpdater.set(element, disposer2)
            ++i
        }

        // If the continuation already completed while handlers were being attached, the handles
        // are disposed now; otherwise they are disposed only when the continuation is cancelled.
        if (CancellableContinuation.stateUpdater[cancellableCont] is CompletedState) {
            disposer.disposeAll()
        } else {
            cancellableCont.invokeOnCancellation(disposer)
        }

        // Under suspendCoroutineUninterceptedOrReturn, returning COROUTINE_SUSPENDED suspends the
        // caller, and any other value is returned to it directly.
        return@suspendCoroutineUninterceptedOrReturn cancellableCont.result
    }
}

fun closeSuppressing(closeable: Closeable?, cause: Throwable?) {
    if (closeable != null) {
        // Without a prior cause, a close failure propagates; with one, that failure is attached to
        // cause as suppressed, and cause itself is not rethrown here.
        if (cause == null) {
            closeable.close()
        } else {
            try {
                closeable.close()
            } catch (closeException: Throwable) {
                ThrowableUtils.addSuppressed(cause, closeException)
            }

        }
    }
}

fun progressionLast(start: Int, end: Int, step: Int): Int {
    return when {
        step > 0 -> {
            if (start < end) {
                // For example, start 0, end 10 and step 3 give 10 - (1 - 0).mod(3) = 9, the last
                // of 0, 3, 6, 9; start 1 gives 10.
                end - end.mod(step).minus(start.mod(step)).mod(step)
            } else {
                // An empty range, or one with start equal to end, returns end unchanged.
                end
            }
        }

        step < 0 -> {
            if (start > end) {
                // For example, start 10, end 0 and step -3 give 0 + (1 - 0).mod(3) = 1, the last
                // of 10, 7, 4, 1.
                end + start.mod(-step).minus(end.mod(-step)).mod(-step)
            } else {
                end
            }
        }

        else -> {
            throw IllegalArgumentException("Step is zero.")
        }
    }
}
