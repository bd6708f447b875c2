/*
 * Loads the deleted-history rows into WebHistoryManager and publishes the stored history. It then
 * trims the table in the order that getAll returns.
 */
package com.zalsabex.android.mediaprovider.db

import free.video.downloader.converter.music.App

class InitializeWebHistoriesJob(val app: App) {
    internal suspend fun run() {
        WebHistoryManager.deleteHistoryList =
            MediaInfoDatabase.Provider.getInstance(app)?.deleteWebHistoryDao()?.getAll().orEmpty()
                .toList()
        val webHistoryDao = MediaInfoDatabase.Provider.getInstance(app)?.webHistoryDao()
        val list = webHistoryDao?.getAll()
        WebHistoryManager.publishHistory(list)
        // Keep only the newest 50 entries in the database
        if (list != null && list.size > 50) {
            // For example, 53 rows deletes indices 50 to 52, which is three rows. The publish
            // above already capped its output at 50.
            for (i in 50 until list.size) {
                webHistoryDao?.delete(list[i])
            }
        }
    }
}
