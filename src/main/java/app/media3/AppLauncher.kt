/*
 * Opens other apps on the device, falling back to web pages or the store page when they can't be
 * opened. isAppInstalled is the shared probe: openApp relies on it, and openPlayStore and openUrl
 * use it to decide whether to pin their intent to the store app. openAppByName turns a display
 * name into an ordered package list for openFirstInstalledApp, which ends in openPlayStore when
 * nothing launches.
 */
package app.media3

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.core.net.toUri
import logging.Logger2

object AppLauncher {
    /**
     * Returns true only when getApplicationInfo finds the package; its NameNotFoundException, and
     * the NullPointerException from a null packageName, are both caught and turned into false.
     */
    @SuppressLint("QueryPermissionsNeeded")
    fun isAppInstalled(context: Context, packageName: String?): Boolean {
        return try {
            // Get package manager from context
            val packageManager = context.packageManager
            // Try to get ApplicationInfo
            packageManager.getApplicationInfo(packageName!!, 0)
            true
        } catch (e: Throwable) {
            false
        }
    }

    //打开指定包名的第三方应用（如果应用已安装），否则打开指定的链接
    fun openApp(context: Context, packageName: String?, alternativeUrl: String?) {
        // A null or empty name, or one that isn't installed, goes straight to the fallback URL
        // without looking up a launch intent.
        if (TextUtils.isEmpty(packageName) || !isAppInstalled(context, packageName)) {
            openUrl(context, alternativeUrl)
            return
        }
        val packageManager = context.packageManager
        // getLaunchIntentForPackage returns null for an installed package with no launcher entry,
        // which is why the URL fallback appears a second time below; failures from startActivity
        // are not caught here.
        val intent = packageManager.getLaunchIntentForPackage(packageName!!)
        if (intent != null) {
            context.startActivity(intent)
        } else {
            openUrl(context, alternativeUrl)
        }
    }

    // 按优先级启动多包名，都未安装时打开第一个包名的商店页
    fun openFirstInstalledApp(context: Context, packageNames: List<String>) {
        if (packageNames.isEmpty()) return
        try {
            // Packages are tried in list order and the first with a launch intent wins, so with a
            // standard and a lite package both installed, the standard one opens.
            val intent = packageNames.firstNotNullOfOrNull {
                context.packageManager.getLaunchIntentForPackage(it)
            }
            if (intent != null) {
                context.startActivity(intent)
            } else {
                openPlayStore(context, packageNames.first())
            }
        } catch (e: Throwable) {
            // Any exception from the lookup or from startActivity also ends on the store page of
            // the first package.
            openPlayStore(context, packageNames.first())
        }
    }

    fun openAppByName(context: Context, appName: String) {
        // Matching is exact and case-sensitive on the display name; where both exist, each list
        // puts the standard package before the lite one, and a name not listed is only reported,
        // opening nothing.
        when (appName) {
            "TikTok" -> {
                openFirstInstalledApp(
                    context, listOf(
                        "com.zhiliaoapp.musically",
                        "com.zhiliaoapp.musically.go"
                    )
                )
            }

            "Spotify" -> {
                openFirstInstalledApp(
                    context, listOf(
                        "com.spotify.music"
                    )
                )
            }

            "Facebook" -> {
                openFirstInstalledApp(
                    context, listOf(
                        "com.facebook.katana",  // 标准版
                        "com.facebook.lite"     // Lite版
                    )
                )
            }

            "X/Twitter" -> {
                openFirstInstalledApp(
                    context, listOf(
                        "com.twitter.android"
                    )
                )
            }

            "Whatsapp" -> {
                openFirstInstalledApp(
                    context, listOf(
                        "com.whatsapp"
                    )
                )
            }

            "Pinterest" -> {
                openFirstInstalledApp(
                    context, listOf(
                        "com.pinterest"
                    )
                )
            }

            "Instagram" -> {
                openFirstInstalledApp(
                    context, listOf(
                        "com.instagram.android",  // 标准版
                        "com.instagram.lite"     // Lite版
                    )
                )
            }

            else -> {
                Logger2.instance.report { "openAppByName: unknown app $appName" }
            }
        }
    }

    /**
     * Open Google Play(Android) for app
     */
    fun openPlayStore(context: Context?, packageName: String) {
        if (context != null) {
            try {
                val it = Intent(Intent.ACTION_VIEW)
                it.data = ("https://play.google.com/store/apps/details?id=$packageName").toUri()
                // The https store URL is pinned to the store app only when that app is installed;
                // otherwise the system picks any handler.
                if (isAppInstalled(context, "com.android.vending")) {
                    it.setPackage("com.android.vending")
                }

                context.startActivity(it)
            } catch (anfe: ActivityNotFoundException) {
                //Try to open browser
                try {
                    // Reached when no activity accepts the first intent; retries with an unpinned
                    // http URL so a browser can take it, and a second failure is only printed.
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            "http://play.google.com/store/apps/details?id=$packageName".toUri()
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            } catch (exception: NullPointerException) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * Open URL, preferring Google Play; if that fails, open it with any viewer
     */
    fun openUrl(context: Context?, url: String?) {
        // A null context, null URL or empty URL returns without doing anything.
        if (context != null && url != null && url.isNotEmpty()) {
            try {
                val it = Intent(Intent.ACTION_VIEW)
                it.data = url.toUri()

                // The URL is pinned to the store app whenever that app is installed, even when it
                // isn't a store link; if the store app can't handle it, the
                // ActivityNotFoundException branch reopens it with any viewer.
                if (isAppInstalled(context, "com.android.vending")) {
                    it.setPackage("com.android.vending")
                }

                context.startActivity(it)
            } catch (anfe: ActivityNotFoundException) {
                //Try to open browser
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, url.toUri()))
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }
}
