/*
 * Holds a concurrent string map and a function object that builds the UTF-8 JSON media type
 * through OkHttp on each call.
 */
package media

import java.util.concurrent.ConcurrentHashMap
import okhttp3.MediaType.Companion.toMediaType

object MediaCache {
    val cache = ConcurrentHashMap<String, String>()

    init {
        lazy(JsonMediaType)
    }

    object JsonMediaType : () -> Any? {
        override fun invoke(): Any? {
            return "application/json;charset=utf-8".toMediaType()
        }
    }
}
