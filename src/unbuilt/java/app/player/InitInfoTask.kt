/*
 * Runs a fetch on the IO dispatcher that reads the player's format and then calls fetchDuration.
 * The view model and index are passed to the inner fetch, which does not read them.
 */
package app.player

import free.video.downloader.converter.music.player.PreviewViewModel
import free.video.downloader.converter.music.player.VideoPlayerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InitInfoTask(
    private val viewModel: PreviewViewModel,
    private val video: VideoPlayerView,
    private val index: Int,
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            InitInfoFetch(viewModel, video, index).fetch()
        }
    }

    class InitInfoFetch(
        private val viewModel: PreviewViewModel,
        private val video: VideoPlayerView,
        private val index: Int,
    ) {
        suspend fun fetch() {
            video.format
            video.fetchDuration()
        }

    }
}
