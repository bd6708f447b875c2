/*
 * Ignores the changed task itself and rebuilds notifications from the downloader's whole current
 * list, which may be null if nothing has been emitted yet.
 */
package notification

import androidx.lifecycle.Observer
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.notify.DownloadStateService

/**
 * [NovaDownloader.getUpdateAllData] 监听器
 */
internal class DownloadUpdateObserver(val service: DownloadStateService) :
    Observer<NovaTask> {
    override fun onChanged(novaTask: NovaTask) {
        service.updateNotifications(NovaDownloader.getUpdateAllData().value)
    }
}
