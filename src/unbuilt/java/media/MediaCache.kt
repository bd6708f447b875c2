package media

import Fd.y_2
import java.util.concurrent.ConcurrentHashMap

object MediaCache {
    val cache = ConcurrentHashMap<String, String>()

    init {
        // The Lazy is discarded, so JsonMediaType is never invoked here.
        lazy(JsonMediaType)
    }

    object JsonMediaType : () -> Any? {
        override fun invoke(): Any? {
            return y_2.a_2.b("application/json;charset=utf-8")
        }
    }
}
