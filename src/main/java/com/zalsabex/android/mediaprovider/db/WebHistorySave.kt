package com.zalsabex.android.mediaprovider.db

import android.content.Context
import app.db.history.WebHistoryBean

/**
 * Stores a visit of [url] at [timeMillis]: an existing row keeps its title and icon and gets the
 * new time, an unknown url gets an untitled row (hidden until its title is saved). Runs on the
 * caller's (background) thread; the in-memory history is left to the caller.
 */
fun WebHistoryManager.saveHistory(context: Context, url: String, timeMillis: Long) {
    val webHistoryDao = MediaInfoDatabase.Provider.getInstance(context)?.webHistoryDao() ?: return
    val webHistory = webHistoryDao.findByUrl(url)
    if (webHistory == null) {
        webHistoryDao.insert(WebHistoryBean(url, "", "", timeMillis))
    } else {
        webHistory.createTimeMillis = timeMillis
        webHistoryDao.insert(webHistory)
    }
}
