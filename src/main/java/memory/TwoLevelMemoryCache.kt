package memory

/** The image memory cache: a strong level backed by a weak level. */
class TwoLevelMemoryCache(val strongCache: StrongCache, val weakCache: WeakReferenceCache)
