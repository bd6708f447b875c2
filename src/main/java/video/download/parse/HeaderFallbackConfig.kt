package video.download.parse

import java.util.concurrent.ConcurrentHashMap

/** Builds NetworkConfig.headerFallback: the request URLs the common parse leaves alone. */
object HeaderFallbackConfig {
    /** Empty at first; safe to read and fill from any thread. */
    fun create(): MutableSet<String> = ConcurrentHashMap.newKeySet()
}
