/*
 * Passes one task to handleMoveToPublic with compression on, then notifies list change.
 */
package com.synerix.android.downloader

import com.synerix.android.downloader.db.task.NovaTask

class MoveToExternalSdCard(private val task: NovaTask) {

    fun run(){
        NovaDownloader.handleMoveToPublic(task, compress = true)
        NovaDownloader.notifyListChanged()
    }

}
