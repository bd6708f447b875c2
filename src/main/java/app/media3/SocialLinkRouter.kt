/*
 * Maps links to the apps that own them and decides where to open them. resolvePackageFromUrl picks
 * a package from the URL's host. openSocialLink uses that package to open the link in the app, or
 * falls back to MainActivity with the link. interceptLink checks a remotely configured domain list
 * before sending matching pages to LinkActivity.
 */
package app.media3

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.net.toUri
import app.common.RemoteConfigHelper
import app.util3.UrlClassifier
import com.zalsabex.android.mediaprovider.db.WebHistoryManager
import free.video.downloader.converter.music.main.MainActivity
import free.video.downloader.converter.music.view.activity.LinkActivity
import logging.Logger2
import java.net.URLDecoder

object SocialLinkRouter {
    /**
     * Parse the specific package name from a given URL
     */
    fun resolvePackageFromUrl(fromUrl: String): String {
        // 抖音scheme短链跳转抖音App
        if (fromUrl.startsWith("snssdk1233:", false)) {
            return "com.zhiliaoapp.musically"
        }
        var content = ""

        // The first matching branch wins and an unmatched URL returns the empty string; a null
        // host skips every host test, but the pin.it check looks at the whole URL and can still
        // match.
        val lowercaseDomain = UrlClassifier.extractHost(fromUrl)
        when {

            lowercaseDomain?.contains("pinterest.com", false) == true
                    || fromUrl.contains("pin.it", false) -> {
                content = "com.pinterest"
            }

            lowercaseDomain?.contains("instagram.com", false) == true -> {
                content = "com.instagram.android"
            }

            lowercaseDomain?.contains("tiktok.com", false) == true -> {
                content = "com.zhiliaoapp.musically"
            }

            lowercaseDomain?.contains("spotify.com", false) == true -> {
                content = "com.spotify.music"
            }

            lowercaseDomain?.contains("facebook.com", false) == true -> {
                content = "com.facebook.katana"
            }

            lowercaseDomain?.contains("twitter.com", false) == true
                    || lowercaseDomain?.startsWith("x.com", false) == true -> {
                content = "com.twitter.android"
            }
        }

        return content
    }


    /**
     * Parse the web page links into the inside webpage
     */
    fun interceptLink(context: Activity, url: String): Boolean {
        // The config is split on commas with no trimming, and the host must equal one entry
        // exactly; a listed host that matches none of the keywords below still returns false.
        val matchUrlMapSet = RemoteConfigHelper.getStringConfig(
            "link_intercept_domain",
            ""
        ).split(",").toSet()
        // 获取URL的域名
        val domain = UrlClassifier.extractHost(url)
        if (matchUrlMapSet.isEmpty() || domain == null || domain.isEmpty()) {
            return false
        }

        // 检查域名是否在配置列表中
        if (domain !in matchUrlMapSet) {
            return false
        }


        // Keywords are checked in order against the host; for example, a listed host containing
        // instagram yields Instagram, saves the page title and starts LinkActivity with the source
        // intercept.
        val pe = when {

            domain.contains("instagram", false) -> "Instagram"
            domain.contains("facebook", false) -> "Facebook"

            domain.contains("tiktok", false) -> "TikTok"

            domain.contains("twitter", false)
                    || domain.contains("x.com", false) -> {
                "X"
            }

            else -> {
                "None"
            }
        }

        if (pe != "None") {
            WebHistoryManager.saveTitle(context, url, pe)
            LinkActivity.LinkLauncher.start(context, pe, "intercept")
            return true
        }

        return false
    }


    /**
     * Open the links
     */
    fun openSocialLink(context: Context, profileUrl: String) {
        val pkgStr = resolvePackageFromUrl(profileUrl)
        // For the scheme link, the real target is the URL-decoded params_url query parameter, and
        // a missing parameter or a decoding failure leaves it empty; other links are used
        // unchanged.
        var content = if (profileUrl.startsWith("snssdk1233:", false)) {
            runCatching {
                val realUrl = profileUrl.toUri().getQueryParameter("params_url") ?: ""
                URLDecoder.decode(realUrl, "UTF-8")
            }.getOrDefault("")
        } else {
            profileUrl
        }

        Logger2.instance.log(
            LinkOpenLog(
                rawUrl = profileUrl,
                url = content
            )
        )
        if (pkgStr.isBlank()) {
            MainActivity.Starter.startWithUrl(context, content)
        } else {
            runCatching {
                // The launch intent only serves as an installed check; the intent actually started
                // is ACTION_VIEW on the raw URL, open to any handler with NEW_TASK for the scheme
                // link and pinned to the package otherwise.
                val intent = context.packageManager.getLaunchIntentForPackage(pkgStr)
                if (intent != null) {
                    if (profileUrl.startsWith("snssdk1233:", false)) {
                        val intent = Intent(Intent.ACTION_VIEW, profileUrl.toUri())
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    } else {
                        // Open with specific app
                        val intent = Intent(Intent.ACTION_VIEW, profileUrl.toUri())
                        intent.setPackage(pkgStr)
                        context.startActivity(intent)
                    }

                } else {
                    MainActivity.Starter.startWithUrl(context, content)
                }
            }.onFailure {
                // Any failure while starting the app, such as no activity handling the pinned URL,
                // also falls back to MainActivity with the resolved link.
                MainActivity.Starter.startWithUrl(context, content)
            }
        }
    }
}
