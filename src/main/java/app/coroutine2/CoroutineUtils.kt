/*
 * Gathers stateless helpers for reading and acting on the Job in a coroutine context, for looking
 * up polymorphic serializers, for finding a view's lifecycle owner and for trace sections. The
 * helpers share no state, so they can be called in any order, except that each beginSection needs
 * a matching endSection.
 */
package app.coroutine2

import androidx.tracing.Trace
import android.view.View
import android.view.ViewParent
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CompletionHandler
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import kotlinx.serialization.findPolymorphicSerializer
import free.video.downloader.converter.music.R

@OptIn(InternalSerializationApi::class)
object CoroutineUtils {
    fun newJob(): CompletableJob {
        // Passing null makes a root job with no parent, so cancelling some other job does not
        // cancel this one.
        return Job(null)
    }

    fun cancelJob(h: CoroutineContext, e: CancellationException) {
        // Does nothing when the context holds no Job.
        h[Job]?.cancel(e)
    }

    fun checkProvided(o: Any?) {
        if (o == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
    }

    @OptIn(InternalCoroutinesApi::class)
    fun ensureActive(h: CoroutineContext) {
        val job = h[Job]
        // A context without a Job counts as active, so this returns without throwing.
        if (job != null && !job.isActive) {
            throw job.getCancellationException()
        }
    }

    fun <T : Any> findSerializerOrThrow(
        serializer: AbstractPolymorphicSerializer<T>,
        decoder: CompositeDecoder,
        s: String?,
    ): DeserializationStrategy<T> {
        // The lookup that returns null runs first, so the throwing lookup runs only when no
        // serializer is found for s.
        val c1 = serializer.findPolymorphicSerializerOrNull(decoder, s)
        if (c1 == null) {
            // With no serializer registered for s this call throws, so it never returns here.
            return serializer.findPolymorphicSerializer(decoder, s)
        }
        return c1
    }

    fun <T : Any> findSerializerForValue(
        serializer: AbstractPolymorphicSerializer<T>,
        encoder: Encoder,
        value: T,
    ): SerializationStrategy<T> {
        // This uses the same order as findSerializerOrThrow: the throwing lookup for the value's
        // class runs only after the null-returning lookup finds nothing.
        val c = serializer.findPolymorphicSerializerOrNull(encoder, value)
        if (c == null) {
            val d = value::class
            val baseClass = serializer.baseClass
            val s = d.simpleName
            return serializer.findPolymorphicSerializer(encoder, value)
        }
        return c
    }

    fun findViewTreeLifecycleOwner(view: View?): LifecycleOwner? {
        var current = view
        // Walks from view toward the root, and the first view tagged with a LifecycleOwner wins,
        // the starting view included. The walk ends with null once there is no parent or the
        // parent is not a View.
        while (current != null) {
            val tag = current.getTag(R.id.view_tree_lifecycle_owner)
            val owner = tag as? LifecycleOwner
            if (owner != null) return owner

            // Fall back to the parent stored in a tag when the view is detached
            val parent = current.parent ?: (current.getTag(2131363215) as? ViewParent)
            current = parent as? View
        }
        return null
    }

    fun requireJob(h: CoroutineContext): Job {
        val job = h[Job]
        if (job != null) {
            return job
        }
        throw IllegalStateException(("Current context doesn't contain Job in it: $h").toString())
    }

    @OptIn(InternalCoroutinesApi::class)
    fun attachCompletionHandler(
        job: Job,
        node: CompletionHandler,
        onCancelling: Boolean = false,
    ): DisposableHandle {
        // With the second argument true, the handler runs at once if the job has already
        // completed. With onCancelling true, it runs when cancellation starts rather than at final
        // completion.
        return job.invokeOnCompletion(onCancelling, true, node)
    }

    fun isJobActive(h: CoroutineContext): Boolean {
        val job = h[Job]
        // Returns true when the context holds no Job.
        return (job?.isActive ?: true)
    }

    fun beginSection(label: String) {
        // Must be matched by endSection on the same thread, because sections nest per thread.
        Trace.beginSection(label)
    }

    fun endSection() {
        Trace.endSection()
    }
}
