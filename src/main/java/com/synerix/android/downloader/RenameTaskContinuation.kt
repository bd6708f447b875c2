/*
 * Renames a task's parse info and download, then patches its cached list entry before notifying
 * listeners.
 */
package com.synerix.android.downloader

suspend fun renameTaskContinuation(taskId: Long, name: String) {
    NovaDownloader.renameParseInfo(taskId, name)
    val newFileUri = NovaDownloader.renameDownloadTask(taskId, name)
    val task = NovaDownloader.updateAllData.value?.find {
        it.taskId == taskId
    }
    if (task != null) {
        // A null result keeps the old localUri, but the name still changes.
        newFileUri?.let {
            task.localUri = it.localUri
        }
        task.name = name
    }
    NovaDownloader.notifyListChanged()
}
