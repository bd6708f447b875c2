/*
 * Tracks per-stream totals and acknowledged amounts, with update applying non-negative deltas
 * under the counter's lock.
 */
package app.flow.counter

internal class WindowCounter(val streamId: Int) {

    var total: Long = 0
    var acknowledged: Long = 0

    @Synchronized
    fun unacknowledged(): Long {
        return total - acknowledged
    }

    override fun toString(): String {
        return "WindowCounter(streamId=$streamId, total=$total, acknowledged=$acknowledged, unacknowledged=${unacknowledged()})"
    }

    companion object {
        @JvmStatic
        fun update(counter: WindowCounter, totalDelta: Long = 0, ackDelta: Long = 0) {
            synchronized(counter) {
                check(totalDelta >= 0)
                check(ackDelta >= 0)
                counter.total += totalDelta
                val total = counter.total
                counter.acknowledged += ackDelta
                // Example: with total 10 and acknowledged 4, update(totalDelta = 5, ackDelta = 8)
                // gives 15 and 12 and passes, while ackDelta 12 would give 16 and fail.
                check(counter.acknowledged <= total)
            }
        }
    }
}
