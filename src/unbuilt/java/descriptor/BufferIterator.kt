/*
 * Yields source.names in order from index 0 while counting remaining down from source.count.
 */
package descriptor

import media.Buffer

class BufferIterator(val source: Buffer) : Iterator<String> {
    var remaining = source.count
    override fun hasNext(): Boolean = remaining > 0

    override fun next() = source.names[source.count - remaining--]
}
