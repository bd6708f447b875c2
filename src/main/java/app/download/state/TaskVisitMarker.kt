/*
 * Marks a task as visited by setting visited to 1 on its stored media record and inserting it
 * again through the DAO. It then flags the matching in-memory item and tells list observers.
 */
package app.download.state

import android.content.Context
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.MediaInfoDatabase

class TaskVisitMarker(val context: Context) {
    fun markTaskVisited(taskId: Long) {
        val dao = MediaInfoDatabase.getInstance(context).getMediaInfoDao()
        val mediaInfo = dao.getByTaskId(taskId)
        // Does nothing when no record exists for the task id.
        mediaInfo?.let {
            it.visited = 1
            dao.insert(it)
            NovaDownloader.updateAllData.value?.find { it.taskId == taskId }?.hasVisited = true
            NovaDownloader.notifyListChanged()
        }
    }
}
