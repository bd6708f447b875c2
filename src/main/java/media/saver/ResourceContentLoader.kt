package media.saver

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.ConcurrentHashMap

/**
 * Manages the acquisition of media resources from the filesystem
 *
 * Delegates individual resource searching to a list of [ResourceResolver],
 * ensures atomic access to resources, and coalesces concurrent requests for the same key.
 *
 * @param R type of resource this loader fetches
 */
abstract class ResourceContentLoader<T : FileSaveRequest, R>(index: Int) {

    /**
     * Accepts every resolved value, since ConstantFunction(0) always returns true.
     */
    @Suppress("UNCHECKED_CAST")
    val predicate: (R) -> Boolean = ConstantFunction(0) as (R) -> Boolean

    /**
     * In-flight fetch per key; jobs holds one mutex per key that is never removed.
     */
    val pending = ConcurrentHashMap<String, Deferred<ValuePair<T, R?>>>()

    val jobs = ConcurrentHashMap<String, Mutex>()

    abstract val resolvers: List<ResourceResolver<T, R>>

    @Suppress("UNCHECKED_CAST")
    open suspend fun performFetch(input: T): ValuePair<T, R?> {
        input.describe()

        var result: R? = null
        // Resolvers are tried in list order and the first accepted non-null result wins. An empty
        // list or no match leaves second null.
        for (resolver in resolvers) {
            resolver.onPrepare(input)
            // A resolver that throws is skipped and the next one is tried
            val resolved = try {
                (resolver.resolveUri(input) as R?)?.takeIf { predicate(it) }
            } catch (e: Throwable) {
                null
            }
            if (resolved != null) {
                result = resolved
                break
            }
        }
        return ValuePair(input, result)
    }

    /**
     * Fetches the requested resource, utilizing registered [ResourceResolver]s
     *
     * Ensures that duplicate requests for the same key are coalesced into a single operation
     *
     * @param key Key under which concurrent requests are coalesced. May differ from the request description
     * @param input Resource to fetch
     * @return Pair of the request and the found resource, which is `null` if none was found
     */
    suspend fun fetch(key: String, input: T): ValuePair<T, R?> = coroutineScope {
        // Callers with the same key run one at a time under this mutex.
        val mutex = jobs.getOrPut(key) { Mutex() }
        mutex.withLock {
            val deferred = pending.getOrPut(key) {
                async(start = CoroutineStart.DEFAULT) {
                    performFetch(input)
                }.apply {
                    invokeOnCompletion { pending.remove(key, this) }
                }
            }
            // Has no effect when the deferred is already running, since it was created with
            // DEFAULT start.
            deferred.start()
            val result = deferred.await()
            // Removing the entry after awaiting makes the next call with this key fetch again
            // instead of reusing this result.
            pending.remove(key)
            result
        }
    }
}
