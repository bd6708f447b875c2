package app.coroutine2

import android.os.Trace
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

object CoroutineUtils {
    fun newJob(): CompletableJob {
        // The new job has no parent, so cancelling it affects nothing else.
        return Job(null)
    }

    fun cancelJob(h: CoroutineContext, e: CancellationException) {
        // Does nothing when the context has no Job.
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
        if (job != null && !job.isActive) {
            throw job.getCancellationException()
        }
    }

    fun <T : Any> findSerializerOrThrow(
        serializer: Bd.b_2<T>,
        decoder: Ad.c_2,
        s: String?,
    ): xd.c_2<T> {
        val c1 = serializer.a(decoder, s)
        if (c1 == null) {
            // c1 can be returned as non-null only because this call never returns.
            Bd.c_2.p(serializer.c(), s)
        }
        return c1
    }

    fun <T : Any> findSerializerForValue(
        serializer: Bd.b_2<T>,
        encoder: Ad.f_2,
        value: T,
    ): xd.c_2<T> {
        val c = serializer.b(encoder, value)
        if (c == null) {
            val d = value::class
            val baseClass = serializer.c()
            val s = d.simpleName
            // Anonymous classes have no simple name, so their toString is used instead.
            Bd.c_2.p(baseClass, s ?: d.toString())
        }
        return c
    }

    /**
     * Walks up from the view until one is tagged with a LifecycleOwner. Returns null once no
     * parent is left.
     */
    fun findViewTreeLifecycleOwner(view: View?): LifecycleOwner? {
        var current = view
        while (current != null) {
            val tag = current.getTag(2131363216)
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
        return job.invokeOnCompletion(onCancelling, true, node)
    }

    fun isJobActive(h: CoroutineContext): Boolean {
        val job = h[Job]
        // A missing Job counts as active, so such contexts never appear cancelled.
        return (job?.isActive ?: true)
    }

    fun beginSection(label: String) {
        // Must be paired with endSection on the same thread, or the trace sections nest wrongly.
        Trace.beginSection(e2.a_2.c(label))
    }

    fun endSection() {
        Trace.endSection()
    }
}
