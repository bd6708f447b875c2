/*
 * Each invoke casts target, callback and the argument to the types its kind expects, so a
 * mismatched pairing throws ClassCastException. Kind 0 posts a LabelTaskRunnable to the main
 * handler. Other kinds update a VidmaVideoActivity's player from a NovaTask.
 */
package app.webdownload

import android.view.KeyEvent
import app.media.model.MediaInfo
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.player.VidmaVideoActivity
import free.video.downloader.converter.music.web.webview.WebViewGroup
import logging.Logger2
import kotlin.math.roundToInt

// kind 0: a page icon was saved; any other kind: a download task update for the player
class TaskCallback(val target: Any, val callback: KeyEvent.Callback?, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 ->{
                val webViewGroup = target as WebViewGroup
                val webView = callback as BaseWebView?
                val iconPath = p1 as String
                App.instance?.mainHandler?.post(LabelTaskRunnable(webViewGroup, webView, iconPath, 0))
            }
            else -> {
                val mediaInfo = target as MediaInfo

                val videoActivity = callback as VidmaVideoActivity
                val it = p1 as NovaTask
                // Updates for any other task are ignored; the task id is compared with
                // mediaInfo.durationMs.
                if (it.taskId == mediaInfo.durationMs) {
                    // A non-null localUri switches playback from the stream to the local file.
                    // Playback resumes at the current position, or at 0 when there is no player,
                    // and the seek and download jobs are cancelled.
                    if (it.localUri != null) {
                        /*下载完成*/
                        if (videoActivity.isFinishing) {
                            return
                        }
                        // A full-length secondary progress shows the whole video as buffered.
                        videoActivity.binding.apply {
                            seekBarProgress.secondaryProgress = videoView.getDuration()
                        }
                        /*进度同步*/
                        val currentPos = videoActivity.player?.getCurrentPosition() ?: 0L
                        videoActivity.binding.videoView.

                            setStartTimeMs(currentPos)
                        videoActivity.binding.videoView.

                            setVideoPath(it.localUri)
                        videoActivity.binding.videoView.

                            audioUri = null

                        videoActivity.binding.videoView.setDownloading(false)
                        videoActivity.downloadingMode = false
                        videoActivity.hlsPlaylist = null
                        videoActivity.seekJob?.cancel()
                        videoActivity.downloadJob?.cancel()
                    } else {
                        // mergeProgress is read as a percent. For example, 40 gives 0.4, and with
                        // a duration of 120000 the bar's secondary progress becomes 48000.
                        val downloadProgress =
                            it.mergeProgress / 100f
                        Logger2.d { "downloadProgress= $downloadProgress" }
                        val duration = videoActivity.binding.videoView.getDuration()
                        videoActivity.binding.seekBarProgress.secondaryProgress =
                            (duration * downloadProgress).roundToInt()

                    }
                }
            }
        }
    }
}
