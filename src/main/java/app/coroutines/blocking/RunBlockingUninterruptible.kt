package app.coroutines.blocking

import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Uninterruptibly runs the given code block in a coroutine, blocking the current thread until it
 * completes.
 *
 * The block is started on the dispatcher of an outer [runBlocking]; if waiting for its result throws
 * [InterruptedException], the wait is retried until the result is available.
 */
@OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
fun <T> runBlockingUninterruptible(block: suspend CoroutineScope.() -> T): T {
    // Clear a pending interrupt before blocking; it is restored once waiting ends
    var interrupted = Thread.interrupted()
    // The nested runBlocking shares this event loop, so the block keeps running while an
    // interrupted wait is retried.
    return try { runBlocking {
        // Never null: runBlocking installs its own event loop as the interceptor when none is
        // given.
        val dispatcher = coroutineContext[ContinuationInterceptor]!!
        val deferred = CompletableDeferred<T>()

        // GlobalScope keeps the block from being cancelled when an interrupted inner wait cancels
        // its scope. UNDISPATCHED runs it on this thread up to its first suspension.
        GlobalScope.launch(dispatcher, start = CoroutineStart.UNDISPATCHED) {
            try {
                // Every throwable, cancellation included, goes into the deferred, so the caller
                // gets it rethrown.
                deferred.complete(block())
            } catch (t: Throwable) {
                deferred.completeExceptionally(t)
            }
        }

        while (!deferred.isCompleted) {
            try {
                return@runBlocking runBlocking(dispatcher) {
                    deferred.await()
                }
            } catch (e: InterruptedException) {
                interrupted = true
                // keep waiting until the deferred completes
            }
        }
        // Reached only if the deferred completed just as an interrupt hit; returns the value or
        // rethrows.
        deferred.getCompleted()
    } } finally {
        if (interrupted) Thread.currentThread().interrupt()
    }
}
