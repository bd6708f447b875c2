package app.concurrent;

import sun.misc.Unsafe;

/**
 * Retries a compare-and-swap on an object field for as long as the field still holds the
 * expected value.
 */
public final class UnsafeCas {

    /**
     * Loops because compareAndSwapObject can fail while the field still holds expected; gives up
     * only once another value is seen.
     */
    public static boolean compareAndSetField(Unsafe unsafe, FutureBase target, long offset, Object expected, Object update) {
        while (true) {
            if (unsafe.compareAndSwapObject(target, offset, expected, update)) {
                return true;
            }
            if (unsafe.getObject(target, offset) != expected) {
                return false;
            }
        }
    }
}
