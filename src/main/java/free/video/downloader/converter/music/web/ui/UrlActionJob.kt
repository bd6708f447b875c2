package free.video.downloader.converter.music.web.ui

/**
 * Collects the view model's urlActions flow with a UrlActionCollector bound to the fragment, and
 * suspends for as long as that collection runs.
 */
class UrlActionJob(private val fragment: WebFragment) {

    suspend fun invokeSuspend() {

        // Home 界面的 url 事件
        fragment.viewModel.urlActions.collect(UrlActionCollector(fragment))
    }
}
