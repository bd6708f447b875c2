/*
 * Acts as a one-argument callback whose behavior is picked by kind: kind 0 takes the player
 * activity as target and sends its media link out of the player. Kind 1 takes a Play Core
 * AppUpdateManager and combines a fetched AppUpdateInfo with the remote config entry "update_info"
 * to decide on an update. The decision is kept in the shared AppUpdateState, which also supplies
 * the result launcher and holds the install listener. That launcher must already be set there
 * before kind 1 can start any flow.
 */
package app.player

import android.text.TextUtils
import android.view.View
import app.common.RemoteConfigHelper
import app.media3.SocialLinkRouter
import app.startup.AppUpdateState
import app.startup.InstallStateListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask
import com.google.gson.Gson
import free.video.downloader.converter.music.helper.UpdateBean
import free.video.downloader.converter.music.main.MainActivity
import free.video.downloader.converter.music.player.VidmaVideoActivity
import java.util.concurrent.CopyOnWriteArrayList

/**
 * kind 0 routes the media link, 1 evaluates an update check; any other value does nothing.
 * Every branch returns Unit.
 */
internal class ActionFunction(private val target: Any, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(obj: Any?): Any? {
        when (kind) {
            0 -> {
                val activity = target as VidmaVideoActivity
                val view = obj as View
                val mediaInfo = activity.mediaInfo
                val socialLink: String? = mediaInfo?.path
                val artist: String? = mediaInfo?.artist
                // The path wins over the artist, and in both branches the activity finishes; when
                // neither holds, it stays open.
                if (!socialLink.isNullOrEmpty()) {
                    SocialLinkRouter.openSocialLink(activity, socialLink)
                    activity.finish()
                } else if (artist != null && artist.startsWith("http", false)) {
                    // The startsWith check is case-sensitive, so an artist beginning with "HTTP"
                    // is not routed. The main screen opens with the URL only when the router does
                    // not intercept it.
                    if (!SocialLinkRouter.interceptLink(activity, artist)) {
                        MainActivity.Starter.startWithUrl(activity, artist)
                    }
                    activity.finish()
                }
                return Unit
            }
            1 -> {
                val updateManager = target as AppUpdateManager
                val updateInfo = obj as AppUpdateInfo
                AppUpdateState.logger.a { "[checkUpdate] $updateInfo" }
                // A blank config, or one Gson cannot parse, leaves bean null and the result is "no
                // update".
                val string = RemoteConfigHelper.getStringConfig("update_info", "")
                var bean: UpdateBean? = null
                if (!TextUtils.isEmpty(string)) {
                    try {
                        bean = Gson().fromJson(string, UpdateBean::class.java) as UpdateBean
                    } catch (e: Throwable) {
                        // an unreadable config counts as no update info
                    }
                }
                // -1 means no update. 0 and 1 are the Play Core update types (flexible and
                // immediate), and the same value is later passed as the type to AppUpdateOptions.
                var status = -1
                // Only the first core entry whose minVersion..maxVersion range contains 337 is
                // used. For example, take core priority 3 and staleness 2, and an update of
                // priority 4 that is 5 days stale and allows both types: status becomes 1 when
                // core.updateType is 1.
                bean?.updateCoreList?.takeIf { it.isNotEmpty() }?.firstOrNull { 337L in it.minVersion..it.maxVersion }?.let { core ->
                    val stalenessDaysValue = updateInfo.clientVersionStalenessDays()
                    // When Play Core reports no staleness, -1 is used, which fails any core
                    // threshold of 0 or more.
                    val stalenessDays = stalenessDaysValue?.toInt() ?: -1
                    val priority = updateInfo.updatePriority()
                    if (priority >= core.updatePriority && stalenessDays >= core.stalenessDays) {
                        if (updateInfo.isUpdateTypeAllowed(1) && updateInfo.isUpdateTypeAllowed(0)) {
                            status = when (core.updateType) {
                                0 -> 0
                                1 -> 1
                                else -> status
                            }
                        } else if (updateInfo.isUpdateTypeAllowed(1)) {
                            if (core.updateType == 1) {
                                status = 1
                            }
                        } else if (updateInfo.isUpdateTypeAllowed(0) && core.updateType == 0) {
                            status = 0
                        }
                    } else {
                        // The time is saved only when the priority or staleness thresholds are not
                        // met; a matching core whose type is disallowed leaves it untouched.
                        AppUpdateState.saveUpdateTime()
                    }
                }
                // Written even when no flow starts, including when the launcher below is null.
                AppUpdateState.updateStatus = status
                if (status == 0 || status == 1) {
                    val launcher = AppUpdateState.resultLauncher
                    if (launcher != null) {
                        if (AppUpdateState.updateStatus == 0) {
                            // A flexible update reports progress through a listener, so the old
                            // one is unregistered first and only one stays registered on the
                            // manager.
                            val previousListener = AppUpdateState.installListener
                            if (previousListener != null) {
                                updateManager.unregisterListener(previousListener)
                            }
                            AppUpdateState.installListener = InstallStateListener(updateManager)
                            updateManager.registerListener(AppUpdateState.installListener!!)
                        }
                        AppUpdateState.logger.a { "[startUpdate]" }
                        updateManager.startUpdateFlowForResult(updateInfo, launcher as androidx.activity.result.ActivityResultLauncher<androidx.activity.result.IntentSenderRequest>, AppUpdateOptions.newBuilder(AppUpdateState.updateStatus).build())
                    }
                } else {
                    AppUpdateState.logger.a { "[noUpdate]" }
                }
                return Unit
            }
            else -> {
                return Unit
            }
        }
    }
}
