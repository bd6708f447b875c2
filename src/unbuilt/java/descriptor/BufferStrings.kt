/*
 * Makes a Buffer's names iterable, creating a fresh BufferIterator on each call.
 */
package descriptor

import media.Buffer

class BufferStrings(val buffer: Buffer) : Iterable<String> {
    override fun iterator(): Iterator<String> = BufferIterator(buffer)
}
