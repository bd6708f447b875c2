/*
 * Extension helpers over kotlinx.coroutines flows and AndroidX lifecycle, mostly thin wrappers
 * that call library operators under other names or with adjusted arguments. collectOrThrow and the
 * private CollectorWrapper work as a pair. The wrapper records any exception thrown by the
 * downstream collector, so the caller can tell which failures to rethrow and which to return.
 * Collector failures and the job's own cancellation are rethrown, while upstream failures are
 * returned.
 */
package app.util3

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer as flowBuffer
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first as flowFirst
import kotlinx.coroutines.flow.firstOrNull as flowFirstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import java.lang.reflect.Modifier
import java.util.NoSuchElementException
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference

/**
 * Maps an integer size onto the library buffer call. Non-negative sizes and -2 pass through with
 * SUSPEND overflow. -1 becomes capacity 0 with DROP_OLDEST, so buffer(-1) runs flowBuffer(0,
 * DROP_OLDEST) and keeps only the latest value. Any other negative size fails the require with
 * IllegalArgumentException.
 */
fun <T> Flow<T>.buffer(
    bufferSize: Int
): Flow<T> {
    var capacity: Int = bufferSize
    var mode: BufferOverflow = BufferOverflow.SUSPEND
    // -2 and -1 are the BUFFERED and CONFLATED markers
    require(
        bufferSize >= 0
            || bufferSize == -2
            || bufferSize == -1
    ) { "Buffer size should be non-negative, BUFFERED, or CONFLATED, but was $bufferSize" }
    if (bufferSize == -1) {
        mode = BufferOverflow.DROP_OLDEST
        capacity = 0
    }
    return flowBuffer(capacity, mode)
}

/**
 * Returns null on normal completion and returns an upstream exception instead of throwing it. It
 * rethrows exceptions from the collector's own emit and the job's cancellation.
 */
@OptIn(InternalCoroutinesApi::class)
suspend fun <T> Flow<T>.collectOrThrow(collector: FlowCollector<T>): Throwable? {
    val cause = Ref.ObjectRef<Throwable?>()
    try {
        collect(CollectorWrapper(collector, cause))
        return null
    } catch (e: Throwable) {
        // Reference equality with the recorded exception means the collector itself failed, so the
        // exception propagates unchanged.
        if (cause.element == e) {
            throw e
        }

        // If the surrounding job is cancelled and the caught exception is its cancellation
        // exception, this is cancellation rather than an upstream error and must propagate.
        val job = coroutineContext[Job]
        val cancellation = if (job != null && job.isCancelled) job.getCancellationException() else null
        if (job != null && job.isCancelled && cancellation == e) {
            throw e
        }
        // A recorded collector exception that differs from the caught one is merged with it by
        // suppression. The non-cancellation exception is kept as the one thrown.
        val secondaryCause = cause.element
        if (secondaryCause == null) {
            return e
        } else {
            if (e is CancellationException) {
                secondaryCause.addSuppressed(e)
                throw secondaryCause
            } else {
                e.addSuppressed(secondaryCause)
                throw e
            }
        }
    }
}

/**
 * Collects and discards every element, suspending until the flow completes; exceptions from the
 * flow propagate.
 */
suspend fun Flow<*>.consume() {
    collect()
}

/**
 * Stores whatever the wrapped collector throws from emit in the reference shared with
 * collectOrThrow, then rethrows it.
 */
private class CollectorWrapper<T>(
    @JvmField val external: FlowCollector<T>,
    @JvmField val cause: kotlin.jvm.internal.Ref.ObjectRef<Throwable?>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        return try {
            external.emit(value)
        } catch (e: Throwable) {
            cause.element = e
            throw e
        }
    }
}

/**
 * Uses the no-argument constructor reflectively. A missing or non-public constructor, or a
 * reflective instantiation or access failure, ends in a RuntimeException naming the class.
 */
fun <T : ViewModel> Class<T>.newInstanceOf(): T = try {
    val ctor = getDeclaredConstructor()
    if (!Modifier.isPublic(ctor.modifiers)) {
        throw RuntimeException("Cannot create an instance of ${this@newInstanceOf}")
    }
    ctor.newInstance()
} catch (e: NoSuchMethodException) {
    throw RuntimeException("Cannot create an instance of ${this@newInstanceOf}", e)
} catch (e: InstantiationException) {
    throw RuntimeException("Cannot create an instance of ${this@newInstanceOf}", e)
} catch (e: IllegalAccessException) {
    throw RuntimeException("Cannot create an instance of ${this@newInstanceOf}", e)
}

/**
 * Returns a flow that checks the collector's job for cancellation on each emission.
 */
fun <T> Flow<T>.toSharedFlow(): Flow<T> {
    return cancellable()
}

suspend fun <T> Flow<T>.first(): T {
    // Throws NoSuchElementException on an empty flow; a null first element is still returned
    // rather than treated as empty.
    return flowFirst()
}

suspend fun <T> Flow<T>.firstMatching(predicate: suspend (T) -> Boolean): T {
    // Throws NoSuchElementException when no element matches.
    return flowFirst(predicate)
}

/**
 * Returns null both for an empty flow and for a null first element, so the result can't tell them
 * apart.
 */
suspend fun <T> Flow<T>.firstOrNull(): T? {
    return flowFirstOrNull()
}

/**
 * A Job in the context is rejected. An empty context returns the same flow. Any other context
 * applies only to upstream operators via flowOn.
 */
fun <T> Flow<T>.withContext(context: CoroutineContext): Flow<T> {
    require(context[Job] == null) { "Flow context cannot contain job in it. Had $context" }
    if (context == EmptyCoroutineContext) return this
    return flowOn(context)
}

fun LifecycleOwner.lifecycleScope(): LifecycleCoroutineScope {
    // One scope per lifecycle (SupervisorJob + Dispatchers.Main.immediate), stored on first use
    // and cancelled when the lifecycle is destroyed.
    return lifecycle.coroutineScope
}

/**
 * The 36-character UUID text loses its four dashes, leaving 32 hex characters.
 */
fun randomUuidNoDashes(): String {
    return UUID.randomUUID().toString().replace("-".toRegex(), "")
}
