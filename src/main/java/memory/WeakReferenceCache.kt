package memory

/** The weak-reference level of the image memory cache; the strong level hands evicted entries to it. */
class WeakReferenceCache
