/*
 * Forwards every task list emitted by the observed LiveData to
 * DownloadStateService.updateNotifications, so notifications are rebuilt whenever the list
 * changes.
 */
package notification

import androidx.lifecycle.Observer
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.notify.DownloadStateService
import java.util.concurrent.CopyOnWriteArrayList

internal class DownloadListObserver(val service: DownloadStateService) :
    Observer<CopyOnWriteArrayList<NovaTask>> {
    override fun onChanged(taskList: CopyOnWriteArrayList<NovaTask>) {
        service.updateNotifications(taskList)
    }
}
