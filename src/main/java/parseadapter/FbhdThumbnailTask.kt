package parseadapter

import app.downloader.parse.ParseInfo
import app.facebook.FbHdParser
import app.facebook.MediaItemMapper
import web.urlcache.UrlDataCache
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Looks up the HD media of facebook video [videoId] on page [webUrl]; the items go to
 * [TimelineSyncCallback], which drops them once [assist] has moved on to a newer video.
 */
class FbhdThumbnailTask(
    private val videoId: String,
    private val webUrl: String,
    private val thumb: String?,
    private val cache: UrlDataCache,
    private val assist: WebTimelineAssist,
    private val results: CopyOnWriteArraySet<ParseInfo>,
    private val source: String?
) : Runnable {
    override fun run() {
        val callback = TimelineSyncCallback(cache, assist, videoId, results, source.orEmpty())
        FbHdParser.parseFbHd(videoId, webUrl, thumb.orEmpty()) { result, url ->
            callback(result.code == 2000, MediaItemMapper.buildDownloadItems(result, url, thumb))
        }
    }
}
