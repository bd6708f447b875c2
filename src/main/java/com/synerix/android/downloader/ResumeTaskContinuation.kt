/*
 * Marks the task's URL valid before resuming it in the requested foreground mode.
 */
package com.synerix.android.downloader

import com.synerix.android.downloader.db.task.NovaTask

suspend fun resumeTaskContinuation(task: NovaTask, foreground: Boolean) {
    task.isUrlValid = true
    NovaDownloader.resumeTask(task, foreground)
}
