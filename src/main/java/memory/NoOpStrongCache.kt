package memory

/** A strong level that holds nothing: every entry goes straight to [weakCache]. */
class NoOpStrongCache(val weakCache: WeakReferenceCache) : StrongCache
