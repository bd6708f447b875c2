/*
 * Returns the id of the calling thread.
 */
package app.filelock

object ThreadUtils {
    fun currentThreadId(): Long {
        return Thread.currentThread().id
    }
}
