/*
 * Moves each task to public storage in list order, then signals one list change.
 */
package com.synerix.android.downloader

import com.synerix.android.downloader.db.task.NovaTask

suspend fun moveToPublicContinuation(tasks: List<NovaTask>) {
    tasks.forEach {
        NovaDownloader.handleMoveToPublic(it)
    }
    NovaDownloader.notifyListChanged()
}
