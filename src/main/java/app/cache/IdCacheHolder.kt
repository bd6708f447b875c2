/*
 * Lazily builds one shared IdCache holding up to 1024 entries.
 */
package app.cache

class IdCacheHolder {
    companion object {
        val idCache by lazy {
            IdCache(1024)
        }
    }
}
