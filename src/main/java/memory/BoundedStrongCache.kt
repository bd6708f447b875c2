package memory

/** A strong level holding at most [maxSize] bytes; evicted entries go to [weakCache]. */
class BoundedStrongCache(val maxSize: Int, val weakCache: WeakReferenceCache) : StrongCache
