package app.link

import com.arialyy.aria.orm.DelegateWrapper
import com.synerix.android.downloader.db.MediaInfoDatabase
import free.video.downloader.converter.music.App

/**
 * Ids below this belong to Aria: its task id is the download table's row id, counted up from 1.
 * Records with no Aria download behind them are numbered from here, so the two never meet.
 */
private const val LOCAL_ROW_ID_BASE = 1L shl 40

/** Highest id handed out in this process; 0 until the first call reads media_info. */
private var lastLocalRowId = 0L

/**
 * Reserves the next row id for a download record that Aria does not hold (a saved status). The id
 * is one above the highest local id in media_info or handed out before, and at least
 * [LOCAL_ROW_ID_BASE] + 1.
 */
@Synchronized
fun DelegateWrapper.increaseRowId(): Long {
    if (lastLocalRowId == 0L) {
        val rows = MediaInfoDatabase.getInstance(App.instance!!).getMediaInfoDao().getAll()
        lastLocalRowId = maxOf(LOCAL_ROW_ID_BASE, rows.maxOfOrNull { it.taskId } ?: 0L)
    }
    lastLocalRowId += 1
    return lastLocalRowId
}
