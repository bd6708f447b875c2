/*
 * Runs on the UI thread once a video is detected. When the video has an ID, it logs the HD trigger
 * event and starts FbHdParser. Each result goes to a new DetectResultCallback sharing the same
 * refs. Either way, it then passes the current shared list to
 * LinkDownloadHandler.handleParseResponse.
 */
package app.login

import android.os.Bundle
import app.download.link.EntranceType
import app.download.link.LinkDownloadHandler
import app.download.link.LinkParseResult
import app.downloader.parse.ParseInfo
import app.facebook.FbHdParser
import app.facebook.MediaItemMapper
import app.util3.EventAgent
import free.video.downloader.converter.music.linkparse.ui.FBVideo
import kotlin.jvm.internal.Ref

class ShowDetectedRunnable(
    val video: FBVideo,
    val flagRef: Ref.BooleanRef,
    val resultsRef: Ref.ObjectRef<List<ParseInfo>>,
    val holder: FbJsHolder
) : Runnable {

    override fun run() {
        video.videoID?.let {
            EventAgent.logEvent(
                holder.activity,
                "downloader_fbd_web_detect_hd_trigger",
                Bundle().apply {
                    putString("isLink", video.queryUrl)
                }
            )
            FbHdParser.parseFbHd(
                it,
                video.queryUrl,
                video.thumb.orEmpty(),
                callback = { result, url -> DetectResultCallback(video, flagRef, resultsRef, holder)(result.code == 2000, MediaItemMapper.buildDownloadItems(result, url, video.thumb)) }
            )
        }

        // False only if the shared list is empty. Any HD results arrive later through the
        // callback.
        var canHandle = resultsRef.element.isNotEmpty()
        LinkDownloadHandler.handleParseResponse(
            holder.panel, LinkParseResult(
                resultsRef.element,
                canHandle, false
            ).also {
                it.entrance = video.queryUrl
                it.linkFrom = EntranceType.NONE
                it.title = null
                it.link = ""
                it.status = "other"
            })
    }
}
