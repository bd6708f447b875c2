/*
 * Queue of ints in a ring buffer whose length is a power of two. addLast writes after tail and
 * doubles the array when it is full; removeFirst reads at head. Both wrap their indexes with mask.
 */
package app.media.codec;

import java.util.NoSuchElementException;

/** Growable circular queue of ints. */
@Deprecated
public final class IntDeque {
    public int[] elements;
    public int head;
    public int size;
    public int mask;
    public int tail;

    public IntDeque() {
        head = 0;
        // tail starts at -1 so the first addLast lands at slot 0: (-1 + 1) & 15 = 0.
        tail = -1;
        size = 0;
        int initialCapacity = 16;
        elements = new int[initialCapacity];
        mask = initialCapacity - 1;
    }

    public final void addLast(int element) {
        if (size == elements.length) {
            // Doubling keeps the length a power of two, which mask = length - 1 needs; a shift
            // that overflows to a negative length throws instead.
            int newCapacity = elements.length << 1;
            if (newCapacity < 0) {
                throw new IllegalStateException();
            } else {
                int[] newElements = new int[newCapacity];
                // Unrolls the ring so elements sit in order from index 0: with head 12 of 16,
                // slots 12..15 are copied first, then slots 0..11.
                int sizeToHead = elements.length - head;
                System.arraycopy(elements, head, newElements, 0, sizeToHead);
                System.arraycopy(elements, 0, newElements, sizeToHead, head);
                head = 0;
                tail = size - 1;
                elements = newElements;
                mask = newElements.length - 1;
            }
        }
        tail = tail + 1 & mask;
        elements[tail] = element;
        size++;
    }

    public final int removeFirst() {
        var size = this.size;
        if (size == 0) {
            throw new NoSuchElementException();
        }

        var elements = this.elements;
        var head = this.head;
        var res = elements[head];
        // The old slot is not cleared; a later addLast will overwrite it.
        head++;
        this.head = head & mask;
        this.size = size - 1;
        return res;
    }
}
