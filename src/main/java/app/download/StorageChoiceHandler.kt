/*
 * Starts, defers or cancels a download based on the storage choice passed to onSiteSelected. The
 * constructor stores the context, parsed items, stats, controller and save directory in untyped
 * fields, and onSiteSelected casts them back before branching on the choice string. For "sdcard",
 * the download starts only when StorageHelper says the stored path is writable. Otherwise the
 * items and stats are handed to StorageHelper and storage access is requested from the controller
 * fragment's activity. "PHONE" records the choice and downloads at once, and any other value
 * clears the saved choice.
 */
package app.download

import android.content.Context
import app.downloader.parse.ParseInfo
import app.media.DialogHelper
import app.storage.StorageHelper
import com.synerix.android.downloader.bean.DownloadStatsBean
import dialog.SiteSelectionListener
import webdownload.WebDownloadController

// 存储位置选择回调
class StorageChoiceHandler : SiteSelectionListener {
    @JvmField
    val contextOrExecutor: Any
    @JvmField
    val itemsOrRegistry: Any
    @JvmField
    val saveDirOrScheduler: Any?
    @JvmField
    val statsOrStore: Any
    @JvmField
    val controllerOrGuard: Any

    /**
     * The fields hold the download context.
     */
    constructor(
        appContext: Context,
        cachedItems: ArrayList<ParseInfo>,
        downloadStats: DownloadStatsBean,
        webDownloadController: WebDownloadController,
        saveDir: String?
    ) {
        contextOrExecutor = appContext
        itemsOrRegistry = cachedItems
        statsOrStore = downloadStats
        controllerOrGuard = webDownloadController
        saveDirOrScheduler = saveDir
    }

    /**
     * These casts hold for the five-argument download constructor.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onSiteSelected(chooseState: String) {
        // A handler built with values of other types would throw ClassCastException here, before
        // any branch runs.
        val saveDir = saveDirOrScheduler as String?
        val downloadStats = statsOrStore as DownloadStatsBean
        val cachedItems = itemsOrRegistry as ArrayList<ParseInfo>
        val webDownloadController = controllerOrGuard as WebDownloadController
        if (chooseState == "sdcard") {
            val sPath = StorageHelper
            val appContext = contextOrExecutor as Context
            // The `!!` throws NullPointerException when no path has been stored, so the sdcard
            // branch assumes one exists.
            val storedPath = sPath.getStoredPath()!!
            if (!sPath.canWriteTo(appContext, storedPath)) {
                // This branch starts no download; the items and stats stay on StorageHelper while
                // access is requested.
                sPath.cachedItems = cachedItems
                sPath.downloadStats = downloadStats
                val requireActivity = webDownloadController.fragment.requireActivity()
                sPath.requestStorageAccess(requireActivity)
            } else {
                // Both immediate-download branches save the choice before calling
                // handleDownloadResult, passing true as the final argument.
                StorageHelper.setSavedPath("sdcard")
                webDownloadController.handleDownloadResult(cachedItems, saveDir, downloadStats, true)
            }
        } else if (chooseState == "PHONE") {
            StorageHelper.setSavedPath("PHONE")
            webDownloadController.handleDownloadResult(cachedItems, saveDir, downloadStats, true)
        } else {
            // An unrecognised choice resets the saved location to null and starts no download.
            StorageHelper.setSavedPath(null)
        }

        // Every branch reaches this step, including the deferred sdcard case, so the confirm
        // dialog closes either way.
        val dialog = webDownloadController.confirmDialog
        if (dialog != null && dialog.isShowing) {
            DialogHelper.dismissSafely(dialog)
        }
    }
}
