package app.view

/**
 * Always returns the size it was built with. Equality and hash depend only on that size.
 */
class FixedSizeResolver(private val size: L2.g_2) : L2.h_2 {

    override suspend fun a(): L2.g_2 = size

    override fun equals(other: Any?): Boolean {
        return this === other || other is FixedSizeResolver && size == other.size
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }
}
