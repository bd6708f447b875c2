package fetch

import okhttp3.Headers

/** Turns response headers into the map a [FetchResult] carries. */
object HeaderMapper {
    /** One entry per header name; a name sent more than once keeps its last value. */
    @JvmStatic
    fun toMap(headers: Headers): HashMap<String?, String?> {
        val map = HashMap<String?, String?>()
        for (i in 0 until headers.size) {
            map[headers.name(i)] = headers.value(i)
        }
        return map
    }
}
