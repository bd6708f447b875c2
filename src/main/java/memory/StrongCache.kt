package memory

/** The strong-reference level of the image memory cache. */
interface StrongCache
