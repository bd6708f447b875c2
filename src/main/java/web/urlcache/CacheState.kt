package web.urlcache

/**
 * Where a page's parse stands: nothing started, running, or finished (results, if any, are in the
 * cache).
 */
enum class CacheState {
    NONE,
    START,
    COMPLETE
}
