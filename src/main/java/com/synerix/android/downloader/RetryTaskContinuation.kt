/*
 * Resumes a task after an optional pause.
 */
package com.synerix.android.downloader

import com.synerix.android.downloader.db.task.NovaTask
import kotlinx.coroutines.delay

suspend fun retryTaskContinuation(
    retryDelayMs: Long,
    novaTask: NovaTask,
    foreground: Boolean
) {
    // A zero or negative delay resumes at once without suspending.
    if (retryDelayMs > 0) {
        delay(retryDelayMs)
    }
    NovaDownloader.resumeTask(novaTask, foreground)
}
