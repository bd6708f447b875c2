/*
 * Collects the fragment's parsingState with a LoadingVisibilityCollector until the collection
 * ends.
 */
package free.video.downloader.converter.music.web.ui

class LoadingFlowJob(private val fragment: WebFragment) {

    suspend fun invokeSuspend() {

        // 加载状态变更
        fragment.parsingState.collect(LoadingVisibilityCollector(fragment))
    }
}
