package app.media

import java.io.IOException

/** Result codes for a request that failed before a response came back. */
object ErrorMapper {
    /**
     * 5553 for a network failure or timeout (an IOException), the code the other fetchers use for
     * it; 5550 for any other failure to make the request.
     */
    @JvmStatic
    fun errorCodeOf(e: Throwable): Int = if (e is IOException) 5553 else 5550
}
