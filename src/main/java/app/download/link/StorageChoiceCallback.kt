/*
 * Handles the storage choice made in the pre-download dialog for a pending batch. sdcard downloads
 * only when the stored path is writable; otherwise the batch and stats are parked on StorageHelper
 * while access is requested. PHONE saves the choice and downloads, and any other value clears the
 * saved path without downloading. The dialog is dismissed after every choice.
 */
package app.download.link

import app.media.DialogHelper
import app.storage.StorageHelper
import app.downloader.parse.ParseInfo
import com.synerix.android.downloader.bean.DownloadStatsBean
import dialog.SiteSelectionListener

class StorageChoiceCallback(
    private val handler: LinkDownloadHandler,
    private val downloadList: ArrayList<ParseInfo>,
    private val statsBean: DownloadStatsBean
) : SiteSelectionListener {

    override fun onSiteSelected(chooseState: String) {
        val context = handler.activity
        when (chooseState) {
            "sdcard" -> {
                // The stored path must be non-null here, or the !! throws.
                val path = StorageHelper.getStoredPath()!!
                if (!StorageHelper.canWriteTo(context, path)) {
                    // Keep the pending download until storage access is granted
                    StorageHelper.cachedItems = downloadList
                    StorageHelper.downloadStats = statsBean
                    StorageHelper.requestStorageAccess(context)
                } else {
                    StorageHelper.setSavedPath("sdcard")
                    handler.handleDownloadResult(downloadList, statsBean)
                }
            }
            "PHONE" -> {
                StorageHelper.setSavedPath("PHONE")
                handler.handleDownloadResult(downloadList, statsBean)
            }
            else -> {
                StorageHelper.setSavedPath(null)
            }
        }
        handler.beforeDownloadDialog?.takeIf { it.isShowing }?.let { DialogHelper.dismiss(it) }
    }
}
