/*
 * Acts as one callback with two behaviours chosen by the constructor used: kind 0 runs app-start
 * work, and kind 1 routes a download-result screen onward. App-start work starts a site preload
 * and restores a cached Play Integrity token from common_sp, or requests a new one once the
 * token's age exceeds the configured lifetime. It also sets the downloader's auto speed flag from
 * remote config. The routing branch opens a profile link, the app that owns the source URL, or the
 * in-app page, then closes the activity. Both branches return Unit.
 */
package app.common

import android.content.ContextWrapper
import android.content.Intent
import app.favorite.WebSiteLoadSuspend
import app.integrity.IntegrityCache
import app.integrity.IntegrityFailureListener
import app.integrity.IntegrityResultHandler
import app.media3.SocialLinkRouter
import app.messages.ProfileUrlLogMessage
import app.util3.ServiceHolder
import com.synerix.android.downloader.NovaDownloader
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.downloading.DownloadResultActivity
import free.video.downloader.converter.music.main.MainActivity
import kotlinx.coroutines.launch
import logging.Logger2
import java.util.UUID
import java.util.regex.Pattern

class LaunchHandler : (Any?) -> Any? {
    /**
     * 0 for application start, 1 for the download-result activity; invoke treats any value other
     * than 0 like 1.
     */
    @JvmField
    val kind: Int

    @JvmField
    val context: ContextWrapper

    constructor(remoteConfig: FirebaseRemoteConfig, app: App) {
        kind = 0
        context = app
    }

    constructor(activity: DownloadResultActivity) {
        kind = 1
        context = activity
    }

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val app = context as App
            ServiceHolder.appScope().launch {
                WebSiteLoadSuspend.load()
            }

            // A missing or zero remote value yields 0, which selects the default 43200000 ms
            // below.
            val expireInterval = RemoteConfigHelper.getLongConfig("integrity_expire_time")
            // Defaults to 12 hours
            IntegrityCache.cacheDurationMs = if (expireInterval == 0L) 43200000L else expireInterval
            val savedExpireTime = app.getSharedPreferences("common_sp", 0).getLong("expire_time_key", 0L)
            // On first run the saved time is 0, so the difference exceeds any lifetime and a token
            // is requested; with the default lifetime, a time saved 13 hours ago triggers a
            // request while one saved 11 hours ago reuses the cache.
            if (System.currentTimeMillis() - savedExpireTime > IntegrityCache.cacheDurationMs) {
                // Cached token expired: request a new Play Integrity token unless one is in flight
                if (!IntegrityCache.isLoading) {
                    // Set before the asynchronous request so another invoke while it runs does not
                    // start a second one.
                    IntegrityCache.isLoading = true
                    val uuid = UUID.randomUUID().toString()
                    val pattern = Pattern.compile("-")
                    // The nonce is the UUID's 32 hex digits and is also handed to the success
                    // handler.
                    val nonce = pattern.matcher(uuid).replaceAll("")
                    val integrityManager = IntegrityManagerFactory.create(app)
                    val task = integrityManager.requestIntegrityToken(
                        IntegrityTokenRequest.builder().setNonce(nonce).build()
                    )
                    task.addOnSuccessListener(IntegrityResultHandler(nonce, app)::invoke)
                    task.addOnFailureListener(IntegrityFailureListener())
                }
            } else {
                PrefsHelper.getString2(app, "nonce_key")
                // Restores the cached token and its saved time into IntegrityCache instead of
                // contacting the integrity service.
                IntegrityCache.integrityToken = PrefsHelper.getString2(app, "integrity_cache_key")
                IntegrityCache.tokenExpireTime =
                    app.getSharedPreferences("common_sp", 0).getLong("expire_time_key", 0L)
            }

            NovaDownloader.setAutoUpperSpeedEnable(RemoteConfigHelper.getBooleanConfig("is_enable_auto_upper_speed"))
            Unit
        }
        else -> {
            val activity = context as DownloadResultActivity
            val profileUrl = activity.getIntent()?.getStringExtra("social_media_profile_url")
            val fromUrl = activity.getIntent()?.getStringExtra("from_url")
            Logger2.shared.log(ProfileUrlLogMessage(profileUrl, 1))
            // A profile URL takes priority over the source URL; an empty profile URL counts as
            // absent.
            if (!profileUrl.isNullOrEmpty()) {
                SocialLinkRouter.openSocialLink(activity, profileUrl)
            } else if (fromUrl != null && !fromUrl.isBlank()) {
                // Open the app the link came from, else fall back to the in-app page
                val pkg = SocialLinkRouter.resolvePackageFromUrl(fromUrl)
                // A blank package means the URL maps to no known app.
                if (pkg.isBlank()) {
                    MainActivity.Starter.startWithUrl(activity, fromUrl)
                } else {
                    try {
                        // Returns null when the package is not installed or has no launcher
                        // activity; NEW_TASK starts it in its own task.
                        val launchIntent = activity.packageManager.getLaunchIntentForPackage(pkg)
                        if (launchIntent != null) {
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            activity.startActivity(launchIntent)
                        } else {
                            MainActivity.Starter.startWithUrl(activity, fromUrl)
                        }
                    } catch (e: Throwable) {
                        MainActivity.Starter.startWithUrl(activity, fromUrl)
                    }
                }
            }
            // Runs on every path, including when neither URL is present.
            activity.finish()
            Unit
        }
    }

}
