/*
 * A deferred producer whose invoke() picks one of six actions by kind, after casting target to the
 * type that action needs. Most kinds return a log-style string built from the target. Kind 1
 * builds and returns a BillingSetup, and kind 2 launches a login screen and returns Unit. Nothing
 * is cached, so each invoke call runs the action again.
 */
package app.player

import app.billing.purchase.BillingSetup
import billing.core.BillingDataSource
import billing.core.RefreshUrlLog
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.linkparse.ui.LoginActivity
import free.video.downloader.converter.music.player.VideoPlayerView
import free.video.downloader.converter.music.view.activity.BaseDownloaderActivity
import org.json.JSONObject
import android.content.Intent
import java.io.File

class LazyInvoker(val target: Any, val kind: Int) : () -> Any {
    override fun invoke(): Any = target.let { self ->
        when (kind) {
            0 -> self.let { videoView ->
                val extendedFunction = "suffix = " + (videoView as VideoPlayerView).format
                extendedFunction
            }

            1 -> self.let { source ->
                val refreshUrlLog =
                    RefreshUrlLog(source as BillingDataSource, 0)
                val appIsForeground = BillingDataSource.config
                val currentTimeMillis =
                    BillingSetup(refreshUrlLog, appIsForeground.keySource)
                currentTimeMillis
            }

            2 -> self.let { data ->
                val target = data as BaseDownloaderActivity
                // The launch goes through sdCardPicker rather than startActivity, and the login
                // URL and the "X" link type ride along as extras.
                target.sdCardPicker.launch(
                    Intent(
                        target,
                        LoginActivity::class.java
                    ).putExtra("load_url", "https://x.com/i/flow/login")
                        .putExtra("link_type_key", "X")
                )
                Unit
            }

            3 -> self.let { onError ->
                val queryPrimary = "TikTokServerParse Result:\n" + (onError as JSONObject).toString(
                    4
                )
                queryPrimary
            }

            4 -> self.let { zis ->
                val span = NovaDownloader.describeAudioMissingTempFile(zis as File)
                span
            }

            else -> self.let { action ->
                val failedMessage =
                    "NovaDownloadTT:: handleComplete: task failed id: " + (action as NovaTask).taskId
                failedMessage
            }
        }
    }
}
