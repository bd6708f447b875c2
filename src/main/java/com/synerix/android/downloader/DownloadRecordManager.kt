package com.synerix.android.downloader

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.livedata.util.Event2

/**
 * Keeps the record of finished downloads: counts, the "new" marks the UI shows and one event per
 * success or failure. Values are kept in "downloader_preferences" so they outlive the process.
 * [T] is the downloader's task type, carried in the events.
 */
class DownloadRecordManager<T>(val context: Context) {

    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** The private folder received a file the user has not looked at yet. */
    val privateFolderHasNewFile = MutableLiveData(prefs.getBoolean(KEY_FOLDER_HAS_NEW_FILE, true))

    /** Downloads finished since the user last opened the downloads screen. */
    val recentlyDownloadFinishedCount = MutableLiveData(prefs.getInt(KEY_RECENTLY_FINISHED, 0))

    /** Every download that ever finished successfully. */
    val downloadCount = MutableLiveData(prefs.getInt(KEY_TOTAL_FINISHED, 0))

    /** A download finished since [clearNewMark] or [clear] last ran. */
    val hasNewRecord = MutableLiveData(prefs.getInt(KEY_RECENTLY_FINISHED, 0) > 0 && prefs.getBoolean(KEY_HAS_NEW_RECORD, true))

    /** Posted after every success or failure. */
    val recordsChanged = MutableLiveData<Unit>()

    /** (true, task) for each successful download. */
    val downloadSuccessEvent = MutableLiveData<Event2<Pair<Boolean, T?>>>()

    /** (true, task) for a success, (false, task) for a failure. */
    val downloadFinishedEvent = MutableLiveData<Event2<Pair<Boolean, T?>>>()

    @Synchronized
    fun recordSuccess(task: T) {
        val recent = prefs.getInt(KEY_RECENTLY_FINISHED, 0) + 1
        val total = prefs.getInt(KEY_TOTAL_FINISHED, 0) + 1
        prefs.edit().putInt(KEY_RECENTLY_FINISHED, recent).putInt(KEY_TOTAL_FINISHED, total)
            .putBoolean(KEY_HAS_NEW_RECORD, true).apply()
        recentlyDownloadFinishedCount.postValue(recent)
        downloadCount.postValue(total)
        hasNewRecord.postValue(true)
        downloadSuccessEvent.postValue(Event2(Pair(true, task)))
        downloadFinishedEvent.postValue(Event2(Pair(true, task)))
        recordsChanged.postValue(Unit)
    }

    fun recordFail(task: T) {
        downloadFinishedEvent.postValue(Event2(Pair(false, task)))
        recordsChanged.postValue(Unit)
    }

    fun setPrivateFolderHasNewFile(hasNewFile: Boolean) {
        prefs.edit().putBoolean(KEY_FOLDER_HAS_NEW_FILE, hasNewFile).apply()
        privateFolderHasNewFile.postValue(hasNewFile)
    }

    /** The user has seen the finished downloads. */
    fun clearNewMark() {
        prefs.edit().putBoolean(KEY_HAS_NEW_RECORD, false).apply()
        hasNewRecord.postValue(false)
    }

    /** Forgets the downloads finished recently, as when they were opened from the notification. */
    @Synchronized
    fun clear() {
        prefs.edit().putInt(KEY_RECENTLY_FINISHED, 0).putBoolean(KEY_HAS_NEW_RECORD, false).apply()
        recentlyDownloadFinishedCount.postValue(0)
        hasNewRecord.postValue(false)
        recordsChanged.postValue(Unit)
    }

    companion object {
        private const val PREFS = "downloader_preferences"
        private const val KEY_FOLDER_HAS_NEW_FILE = "private_folder_has_new_file"
        private const val KEY_RECENTLY_FINISHED = "recently_download_finished_count"
        private const val KEY_TOTAL_FINISHED = "total_download_finished_count"
        private const val KEY_HAS_NEW_RECORD = "has_new_download_record"
    }
}
