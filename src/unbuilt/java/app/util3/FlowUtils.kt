package app.util3

import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.internal.AbortFlowException
import java.lang.reflect.Modifier
import java.util.NoSuchElementException
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference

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
    // CONFLATED (-1) becomes capacity 0 with DROP_OLDEST, which keeps only the latest value.
    // BUFFERED (-2) and non-negative sizes keep SUSPEND, and any other negative fails the require.
    if (bufferSize == -1) {
        mode = BufferOverflow.DROP_OLDEST
        capacity = 0
    }
    return when (this) {
        is jd.o_2<*> -> jd.o_2.a_2.a(this, null, capacity, mode, 1)
        else -> jd.i_2(this, null, capacity, mode, 2)
    }
}

/**
 * Returns null when collection completes normally and returns an upstream failure instead of
 * throwing it. Failures from the collector and cancellation of the calling job are still thrown.
 */
@OptIn(InternalCoroutinesApi::class)
suspend fun <T> Flow<T>.collectOrThrow(collector: FlowCollector<T>): Throwable? {
    val cause = Ref.ObjectRef<Throwable?>()
    try {
        collect(CollectorWrapper(collector, cause))
        return null
    } catch (e: Throwable) {
        // The collector's own exception is rethrown unchanged, so only failures that came from
        // upstream are ever returned.
        if (cause.element == e) {
            throw e
        }

        val job = coroutineContext[Job]
        val cancellation = if (job != null && job.isCancelled) job.getCancellationException() else null
        // Cancellation of the calling job is rethrown rather than returned, so cancellation keeps
        // propagating.
        if (job != null && job.isCancelled && cancellation == e) {
            throw e
        }
        val secondaryCause = cause.element
        if (secondaryCause == null) {
            return e
        } else {
            // When both sides failed, a cancellation is never primary. If e is a cancellation, the
            // collector's error is thrown with it suppressed; otherwise the upstream error is
            // thrown with the collector's error suppressed.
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

suspend fun Flow<*>.consume() {
    collect(jd.q_2.a)
}

private class CollectorWrapper<T>(
    @JvmField val external: FlowCollector<T>,
    @JvmField val cause: kotlin.jvm.internal.Ref.ObjectRef<Throwable?>,
) : FlowCollector<T> {
    /**
     * The failure is recorded before rethrowing so collectOrThrow can tell a downstream error from
     * an upstream one.
     */
    override suspend fun emit(value: T) {
        return try {
            external.emit(value)
        } catch (e: Throwable) {
            cause.element = e
            throw e
        }
    }
}

fun <T : ViewModel> Class<T>.newInstanceOf(): T = try {
    val ctor = getDeclaredConstructor()
    // Only a public no-argument constructor is accepted, and a non-public one fails with no cause
    // attached.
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

fun <T> Flow<T>.toSharedFlow(): Flow<T> {
    // Flows already of either matched type are returned unchanged, and anything else is wrapped.
    return when (this) {
        is id.a0_2<*> -> this
        is id.e_2<*> -> this
        else -> id.e_2(this)
    }
}

suspend fun <T> Flow<T>.first(): T {
    // jd.r_2.a marks that nothing has been collected yet
    val retVal = Ref.ObjectRef<Any?>()
    retVal.element = jd.r_2.a
    val collector = id.x_2(retVal)
    try {
        collect(collector)
    } catch (e: AbortFlowException) {
        // An abort owned by another collector belongs to an enclosing operator and must keep
        // propagating.
        if (e.owner !== collector) {
            throw e
        }
        ab.b_2.f(coroutineContext)
    }
    // The check compares by identity with the marker, so a null first element is still returned
    // rather than treated as empty.
    if (retVal.element === jd.r_2.a) {
        throw NoSuchElementException("Expected at least one element")
    }
    @Suppress("UNCHECKED_CAST")
    return retVal.element as T
}

suspend fun <T> id.a0_2<T>.firstMatching(predicate: id.D_2.a): T {
    // jd.r_2.a marks that nothing has been collected yet
    val retVal = Ref.ObjectRef<Any?>()
    retVal.element = jd.r_2.a
    val collector = id.y_2(predicate, retVal)
    try {
        collect(collector)
    } catch (e: AbortFlowException) {
        if (e.owner !== collector) {
            throw e
        }
        ab.b_2.f(coroutineContext)
    }
    if (retVal.element === jd.r_2.a) {
        throw NoSuchElementException("Expected at least one element matching the predicate")
    }
    @Suppress("UNCHECKED_CAST")
    return retVal.element as T
}

suspend fun <T> Flow<T>.firstOrNull(): T? {
    val retVal = Ref.ObjectRef<T?>()
    val collector = id.B_2(retVal)
    try {
        collect(collector)
    } catch (e: AbortFlowException) {
        if (e.owner !== collector) {
            throw e
        }
        ab.b_2.f(coroutineContext)
    }
    // The result is null both when the flow is empty and when its first element is null.
    return retVal.element
}

fun <T> id.O_2<T>.withContext(context: CoroutineContext): Flow<T> {
    require(context[Job] == null) { "Flow context cannot contain job in it. Had $context" }
    // An empty context changes nothing, so the receiver is returned as is.
    if (context == EmptyCoroutineContext) return this
    @Suppress("UNCHECKED_CAST")
    return when (this as Any) {
        is jd.o_2<*> -> jd.o_2.a_2.a(this as jd.o_2<T>, context, 0, null, 6)
        else -> jd.i_2(this, context, 0, null, 12)
    }
}

fun LifecycleOwner.lifecycleScope(): LifecycleCoroutineScopeImpl {
    val lifecycle = lifecycle
    val scopeRef = lifecycle.a
    while (true) {
        (scopeRef.a as AtomicReference<*>).get()?.let {
            return@lifecycleScope it as LifecycleCoroutineScopeImpl
        }
        val newScope = LifecycleCoroutineScopeImpl(lifecycle, SupervisorJob() + Dispatchers.Main.immediate)
        @Suppress("UNCHECKED_CAST")
        val ref = scopeRef.a as AtomicReference<Any?>
        // Only one scope is ever stored. A thread that loses compareAndSet drops its new scope,
        // and the outer loop returns the stored one.
        do {
            if (ref.compareAndSet(null, newScope)) {
                // start the new scope on the main dispatcher
                fd.f_2.c(newScope, Dispatchers.Main.immediate, null, androidx.lifecycle.q_2(newScope, null), 2)
                return newScope
            }
        } while (ref.get() == null)
    }
}

fun randomUuidNoDashes(): String {
    // A 36-character UUID string yields 32 hex digits.
    return UUID.randomUUID().toString().replace("-".toRegex(), "")
}
