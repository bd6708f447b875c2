/*
 * Process-wide cache of width/height pairs keyed by URI string, with an IO scope for filling it.
 */
package app.media.files

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.ConcurrentHashMap

internal object MediaInfoRetriever {
    val sizeCache = ConcurrentHashMap<String, Pair<Int?, Int?>>()
    val scope = CoroutineScope(Dispatchers.IO)
}
