/*
 * Refreshes the download UI after the parsed data changes. It updates the floating view and
 * download buttons and logs a snapshot of cache and task states. While the download dialog is
 * visible, it hands the dialog any pending result. Each task's state is read under that task's
 * lock, and the pending result is taken and cleared under the cache's lock.
 */
package free.video.downloader.converter.music.web.ui

import logger.Logger2
import web.urlcache.UrlDataCache
import webdownload.DataChangedEvent

class ParseDataChangedJob(private val fragment: WebFragment, private val urlDataCache: UrlDataCache) {

    suspend fun invokeSuspend() {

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
        Logger2.log(DataChangedEvent(cachedInfos, parseInfo, currentState, mainState, isDialogVisible))
        if (isDialogVisible) {
            // 弹窗可见时取出待展示的结果并清空
            val pendingResult = synchronized(urlDataCache) {
                val result = if (urlDataCache.isMainTaskActive()) {
                    urlDataCache.mainTask.pendingResult
                } else if (urlDataCache.isExtraTaskActive()) {
                    urlDataCache.extraTask.pendingResult
                } else if (urlDataCache.isFallbackTaskActive()) {
                    urlDataCache.fallbackTask.pendingResult
                } else {
                    null
                }
                urlDataCache.mainTask.pendingResult = null
                urlDataCache.extraTask.pendingResult = null
                urlDataCache.fallbackTask.pendingResult = null
                result
            }
            if (pendingResult != null) {
                controller.downloadDialog?.showResult(pendingResult)
            }
        }
        controller.updateDownloadButton(urlDataCache)
    }
}
