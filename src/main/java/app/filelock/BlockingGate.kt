/*
 * Counts holds under the instance monitor: tryBlock adds one and returns true unless blocked is
 * set, and each release removes one.
 */
package app.filelock

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class BlockingGate(
    val callback: () -> Unit,
) {
    val blockCount = AtomicInteger(0)
    val blocked = AtomicBoolean(false)
    fun tryBlock()= synchronized(this) {
        if (!blocked.get()) {
            blockCount.incrementAndGet()
            true
        } else {
            false
        }
    }
     fun release() {
         synchronized(this) {
         blockCount.decrementAndGet()
         // Releasing more often than tryBlock has succeeded throws IllegalStateException.
         check(blockCount.get() >= 0) { "Unbalanced call to unblock() detected." }
     }
     }


}
