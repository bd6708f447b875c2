/*
 * Stores a URL and its timestamp through DeleteWebHistoryDao. InitializeWebHistoriesJob later
 * loads these rows into WebHistoryManager.deleteHistoryList.
 */
package com.zalsabex.android.mediaprovider.db

import android.content.Context
import app.db.history.DeleteWebHistoryBean

class SaveDeleteHistoryJob(
    val context: Context,
    val url: String,
    val timestamp: Long
) {
    internal suspend fun run() {
        MediaInfoDatabase.Provider.getInstance(context)?.deleteWebHistoryDao()
            ?.insert(DeleteWebHistoryBean(url, timestamp))
    }
}
