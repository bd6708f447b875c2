/*
 * Calls clearAll on the shared database's web history DAO, and does nothing when no instance is
 * returned.
 */
package com.zalsabex.android.mediaprovider.db

import android.content.Context

class ClearHistoryJob(val context: Context) {
    internal suspend fun run() {
        MediaInfoDatabase.Provider.getInstance(context)?.webHistoryDao()?.clearAll()
    }
}
