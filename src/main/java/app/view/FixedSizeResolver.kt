/*
 * A size resolver that returns the size it was built with; two instances are equal when their
 * sizes are equal.
 */
package app.view

import coil.size.Size
import coil.size.SizeResolver

class FixedSizeResolver(private val size: Size) : SizeResolver {

    override suspend fun size(): Size = size

    override fun equals(other: Any?): Boolean {
        return this === other || other is FixedSizeResolver && size == other.size
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }
}
