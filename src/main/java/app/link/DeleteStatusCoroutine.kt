/*
 * Deletes one saved status by handing it to the shared PageRepository's syncPages as a one-item
 * list. It then removes the first downloader task whose localUri equals the status's displayUri
 * from the media-info table and the task list.
 */
package app.link

import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.MediaInfoDatabase
import free.video.downloader.converter.music.App
import status.savedb.WaStatus
import app.media.files.PageRepository

suspend fun WaStatus.runDeletingStatus(viewModel: WhatsAppViewModel) {
    val status = this@runDeletingStatus
    val statusFlow = PageRepository.sharedLock.value

    // delete a single status
    statusFlow.syncPages(listOf(status))

    // Errors from the record cleanup are only printed; the syncPages step has already run.
    try {
        // delete a download record
        NovaDownloader.getAllTaskList().firstOrNull {
            it.localUri == status.displayUri
        }?.let {
            MediaInfoDatabase.getInstance(App.instance!!).getMediaInfoDao().deleteByTaskId(it.taskId)
            NovaDownloader.getAllTaskList().remove(it)
            NovaDownloader.notifyListChanged()
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
