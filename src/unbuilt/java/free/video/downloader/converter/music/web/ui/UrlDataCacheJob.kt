/*
 * Opens the download dialog only when the cache has no cached infos yet, then updates the download
 * button from the cache in every case.
 */
package free.video.downloader.converter.music.web.ui

import web.urlcache.UrlDataCache

class UrlDataCacheJob(private val fragment: WebFragment, private val urlDataCache: UrlDataCache) {

    suspend fun invokeSuspend() {
        val controller = fragment.dialogController
        if (urlDataCache.getCachedInfos().isEmpty()) {
            controller.showDownloadDialog(urlDataCache)
        }
        controller.updateDownloadButton(urlDataCache)
    }
}
