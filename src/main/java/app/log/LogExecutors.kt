/*
 * Holds two single-thread coroutine contexts. Each context is created on first access and runs on
 * its own named thread.
 */
package app.log

import kotlinx.coroutines.newSingleThreadContext

object LogExecutors {
    val saveLogExecutor by lazy {
        newSingleThreadContext("thread-save-log")
    }
    private val sendLogExecutor by lazy {
        newSingleThreadContext("thread-send-log")
    }
}
