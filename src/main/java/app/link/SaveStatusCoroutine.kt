/*
 * Saves one status and records it as a finished download. The view model's repository first syncs
 * the status. A NovaTask and a MediaInfo row are then built from the same fields with one new id,
 * added to the in-memory task list and the media-info table, and listeners are notified. Any
 * exception in the record step is printed and swallowed after syncSource has already run.
 */
package app.link

import com.arialyy.aria.orm.DelegateWrapper
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.MediaInfoDatabase
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.App
import media.PosterEvent
import status.savedb.WaStatus
import app.download.db.MediaInfo

suspend fun WaStatus.runSavingStatus(viewModel: WhatsAppViewModel) {
    val status = this@runSavingStatus
    val statusFlow = viewModel.statusFlow.value

    // save a single status
    statusFlow.syncSource(status)

    try {
        // One row id serves as both the task's taskId and the MediaInfo key, which lets
        // runDeletingStatus remove the row by taskId.
        val uid = DelegateWrapper.init(App.instance).increaseRowId()
        // save a download record
        val task = NovaTask().apply {
            taskId = uid
            downloadStartTime = status.lastModified
            name = status.name
            totalSize = status.fileSize
            fileType = if (status.isStatusType) 2 else 1
            targetSavePath = status.savedUri?.path
            localUri = status.displayUri
            linkType = "Whatsapp"
            width = -1
            height = -1
            setStatus(8) // ALL_COMPLETE
            // Duration is read only when isStatusType is false, and MediaInfo copies whatever the
            // task ends up holding.
            if (!status.isStatusType) {
                duration = PosterEvent.getDuration(App.instance!!, status.displayUri)
            }
        }
        NovaDownloader.getAllTaskList().add(task)
        MediaInfoDatabase.getInstance(App.instance!!).getMediaInfoDao().insert(
            MediaInfo(uid, System.currentTimeMillis(), status.uri.toString()).apply {
                name = status.name
                totalSize = status.fileSize
                fileType = if (status.isStatusType) 2 else 1
                targetSavePath = status.savedUri?.path
                localUri = status.displayUri
                duration = task.duration
                width = -1
                height = -1
            }
        )
        NovaDownloader.notifyListChanged()
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
