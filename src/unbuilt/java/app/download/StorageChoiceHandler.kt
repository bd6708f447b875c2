package app.download

import android.content.Context
import app.media.DialogHelper
import app.storage.StorageHelper
import com.synerix.android.downloader.bean.DownloadStatsBean
import dialog.SiteSelectionListener
import java.util.concurrent.Executor
import webdownload.WebDownloadController

// 同一个类承担两种用途：存储位置选择回调，以及调度器的工厂
class StorageChoiceHandler : SiteSelectionListener, ic.s_2<Any> {
    @JvmField
    val contextOrExecutor: Any
    @JvmField
    val itemsOrRegistry: Any
    @JvmField
    val saveDirOrScheduler: Any
    @JvmField
    val statsOrStore: Any
    @JvmField
    val controllerOrGuard: Any

    /**
     * Factory form: every field holds a provider, and only get() may be called on an instance
     * built this way.
     */
    constructor(
        executorProvider: Dc.a_2<*>,
        registryProvider: Dc.a_2<*>,
        schedulerFactory: I6.f_2,
        storeProvider: Dc.a_2<*>,
        guardProvider: Dc.a_2<*>
    ) {
        contextOrExecutor = executorProvider
        itemsOrRegistry = registryProvider
        saveDirOrScheduler = schedulerFactory
        statsOrStore = storeProvider
        controllerOrGuard = guardProvider
    }

    /**
     * Callback form: the fields hold the download context, and only onSiteSelected may be called
     * on an instance built this way.
     */
    constructor(
        appContext: Context,
        cachedItems: ArrayList<DownloadItem>,
        downloadStats: DownloadStatsBean,
        webDownloadController: WebDownloadController,
        saveDir: String
    ) {
        contextOrExecutor = appContext
        itemsOrRegistry = cachedItems
        statsOrStore = downloadStats
        controllerOrGuard = webDownloadController
        saveDirOrScheduler = saveDir
    }

    /**
     * These casts only hold for the five-argument download constructor. On a factory instance they
     * throw ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onSiteSelected(chooseState: String) {
        val saveDir = saveDirOrScheduler as String
        val downloadStats = statsOrStore as DownloadStatsBean
        val cachedItems = itemsOrRegistry as ArrayList<DownloadItem>
        val webDownloadController = controllerOrGuard as WebDownloadController
        if (chooseState == "sdcard") {
            val sPath = StorageHelper
            val appContext = contextOrExecutor as Context
            // The !! throws if no path has been stored yet.
            val storedPath = sPath.getStoredPath()!!
            // If the card path is not writable, no download starts here. The items and stats are
            // kept on StorageHelper so they can be used after the access request.
            if (!sPath.canWriteTo(appContext, storedPath)) {
                sPath.cachedItems = cachedItems
                sPath.downloadStats = downloadStats
                val requireActivity = webDownloadController.fragment.requireActivity()
                sPath.requestStorageAccess(requireActivity)
            } else {
                StorageHelper.setSavedPath("sdcard")
                webDownloadController.handleDownloadResult(cachedItems, saveDir, downloadStats, true)
            }
        } else if (chooseState == "PHONE") {
            StorageHelper.setSavedPath("PHONE")
            webDownloadController.handleDownloadResult(cachedItems, saveDir, downloadStats, true)
        } else {
            // Any other choice clears the saved location and starts no download.
            StorageHelper.setSavedPath(null)
        }

        // The dialog is dismissed for every choice, including the access-request branch.
        val dialog = webDownloadController.confirmDialog
        if (dialog != null && dialog.isShowing) {
            DialogHelper.dismissSafely(dialog)
        }
    }

    /**
     * These casts only hold for the provider constructor. Providers are resolved in constructor
     * order.
     */
    override fun get(): Any {
        val executor = (contextOrExecutor as Dc.a_2<*>).get() as Executor
        val registry = (itemsOrRegistry as Dc.a_2<*>).get() as E6.e_2
        val scheduler = (saveDirOrScheduler as I6.f_2).get() as J6.u_2
        val store = (statsOrStore as Dc.a_2<*>).get() as K6.d_2
        val guard = (controllerOrGuard as Dc.a_2<*>).get() as L6.a_2
        return I6.c_2(executor, registry, scheduler, store, guard)
    }
}
