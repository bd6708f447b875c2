/*
 * Updates the download UI as parse progress changes. It refreshes the floating view and buttons,
 * logs a snapshot of cache and task states, and then decides how the dialog reacts. The download
 * button is updated from the cache last, whichever branch ran.
 */
package free.video.downloader.converter.music.web.ui

import logger.Logger2
import web.urlcache.UrlDataCache
import webdownload.ProgressChangedEvent

class ParseProgressChangedJob(
    private val fragment: WebFragment,
    private val urlDataCache: UrlDataCache,
) {

    suspend fun invokeSuspend() {

        // 解析的进度会进行更新的 flow 事件
        fragment.updateFloatingView()
        fragment.updateDownloadButton(urlDataCache.getDownloadState())
        val controller = fragment.dialogController
        val cachedInfos = urlDataCache.getCachedInfos()
        val parseInfo = urlDataCache.getParseInfo()
        val currentTask = urlDataCache.getCurrentTask()
        val currentState = synchronized(currentTask) { currentTask.state }
        val mainTask = urlDataCache.mainTask
        val mainState = synchronized(mainTask) { mainTask.state }
        val isDialogVisible = controller.downloadDialog?.isVisible == true
        Logger2.log(ProgressChangedEvent(cachedInfos, parseInfo, currentState, mainState, isDialogVisible))
        // A visible dialog gets the new progress. Otherwise, if the cache already has a parse
        // result, the result dialog opens. If neither holds, the controller is reset and any
        // dialog is dismissed and its reference cleared.
        if (isDialogVisible) {
            controller.downloadDialog?.updateProgress(cachedInfos, parseInfo, urlDataCache.getProgress())
        } else if (urlDataCache.hasParseResult()) {
            controller.showResultDialog(urlDataCache)
        } else {
            controller.reset()
            controller.downloadDialog?.dismiss()
            controller.downloadDialog = null
        }
        controller.updateDownloadButton(urlDataCache)
    }
}
