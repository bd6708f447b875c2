/*
 * Fetches one SpotifyBean for the link through the API service, using a fixed base address, and
 * emits it once. Any error from the call propagates into the flow.
 */
package app.download.link

import app.integrity.MediaFetcher
import free.video.downloader.converter.music.data.SpotifyBean
import kotlinx.coroutines.flow.FlowCollector

internal class SpotifyLinkCoroutine(private val url: String) {
    // parse_spotify_url  Spotify链接下获取歌曲信息
    suspend fun collect(collector: FlowCollector<SpotifyBean>) {
        val response = MediaFetcher.getApiService().fetchSpotify("https://api.spotify-downloader.com/", url)
        collector.emit(response)
    }
}
