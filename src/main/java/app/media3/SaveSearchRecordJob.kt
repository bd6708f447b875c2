/*
 * Stores a search query with the current time as a new record; if the database or its DAO is null,
 * nothing is saved.
 */
package app.media3

import app.db.history.SearchRecordBean
import com.zalsabex.android.mediaprovider.db.MediaInfoDatabase
import free.video.downloader.converter.music.App

//保存搜索记录
fun saveSearchRecord(q: String) {
    MediaInfoDatabase.Provider.getInstance(App.instance!!)?.searchRecordDao()?.insert(
        SearchRecordBean(
            text = q,
            createTimeMillis = System.currentTimeMillis()
        )
    )
}
