/*
 * Moves each task through handleMoveToPrivate in order, then sends one list-changed notification.
 */
package com.synerix.android.downloader

import com.synerix.android.downloader.db.task.NovaTask

class MoveToPrivate(private val tasks: List<NovaTask>) {

    fun run(){
        for (task in tasks) {
            NovaDownloader.handleMoveToPrivate(task)
        }
        NovaDownloader.notifyListChanged()
    }

}
