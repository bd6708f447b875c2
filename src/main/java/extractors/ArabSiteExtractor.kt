/*
 * Decides how pages from a fixed set of hosts are parsed, and for a video page finds the
 * JavaScript expression that yields a kt_player configuration. parseHtml first sends exact home
 * and listing URLs to the adapter as "home" pages. It then picks the player variable by host
 * group, falling back to the argument of the first kt_player(...) call. If no WebView or no
 * expression is available it falls back to "common" parsing; otherwise it posts a JsEvaluationTask
 * carrying the expression in a Ref.ObjectRef. getHostScore and nextQuality are helpers for
 * duration-based scoring and stepping up a quality label.
 */
package extractors

import app.player.PlayerUrlMessageSupplier
import app.util3.UrlClassifier
import kotlin.jvm.internal.Ref
import java.util.regex.Pattern
import logging.Logger2
import parseadapter.AdapterParseHelper

/**
 * Adapter for sites whose video player is created through `kt_player`. The player
 * configuration is read through the page's WebView.
 */
object ArabSiteExtractor : BaseExtractor() {

    /**
     * Ordered from lowest to highest; nextQuality relies on this order to step up exactly one
     * level.
     */
    val qualities = listOf(
        "240p",
        "360p",
        "480p",
        "720p",
        "1080p",
        "2k",
        "4k"
    )

    /**
     * Only a subset of the supported hosts gets a score, which is whatever parseDuration returns
     * for the duration text; a null duration is passed as an empty string. Every other host, and a
     * URL with no extractable host, scores 0.
     */
    internal fun getHostScore(url: String, duration: String?): Float {
        val host = UrlClassifier.extractHost(url)
        return if (host != null && (host.contains("abozeb.com") || host.contains("arabsex.to") || host.contains(
                "fpo.xxx"
            ) || host.contains("sex1x.com") || host.contains("xnx33.com") || host.contains("sex-alarabi.com") || host.contains(
                "xlxx69.com"
            ) || host.contains("3rabxn.com") || host.contains("x9.rusoska.mobi") || host.contains(
                "x10.rusoska.mobi"
            ))
        ) {
            parseDuration(duration.orEmpty())
        } else {
            0f
        }
    }

    /**
     * Matching is by substring of the host, so subdomains and any host that merely contains one of
     * these names are also supported; a URL without an extractable host is not.
     */
    override fun isSupportedUrl(url: String): Boolean {
        val host = UrlClassifier.extractHost(url) ?: return false
        return host.contains("sexalarab.com") ||
            host.contains("sex-arabe.com") ||
            host.contains("abozeb.com") ||
            host.contains("fpo.xxx") ||
            host.contains("cnnamador.com") ||
            host.contains("sex1x.com") ||
            host.contains("arabsex.to") ||
            host.contains("xnx33.com") ||
            host.contains("sex-alarabi.com") ||
            host.contains("xlxx69.com") ||
            host.contains("3rabxn.com") ||
            host.contains("gulfsexxx.com") ||
            host.contains("mlookalporno.com") ||
            host.contains("4kporn.xxx") ||
            host.contains("x9.rusoska.mobi") ||
            host.contains("x10.rusoska.mobi") || host.contains("aflamk1.net")
    }

    /**
     * Known home and listing pages get an empty selector; every other page is looked up by its
     * fp-player div.
     */
    override fun querySelector(url: String): String {
        return if (isKnownSiteUrl(url)) {
            ""
        } else {
            "div[class=fp-player]"
        }
    }

    override fun parseHtml(url: String, html: String, helper: AdapterParseHelper) {
        // Home and listing pages are not video pages, so they are marked for the adapter with
        // fromType "home" and no script lookup happens.
        if (isKnownSiteUrl(url)) {
            helper.setParseBtnType(parseType = "adapter", btnPosition = "nativeBtn", fromType = "home")
            return
        }
        val host = UrlClassifier.extractHost(url)
        val webView = helper.task?.webView
        // Reading the configuration needs the page's WebView; without one the page falls back to
        // common parsing tagged with the host, where a null host is written as "null".
        if (webView == null) {
            helper.setParseBtnType(parseType = "common", btnPosition = "nativeBtn", fromType = "$host")
            return
        }
        // The expression lives in a mutable holder so the same object can be handed to
        // JsEvaluationTask after it is filled in below.
        val confJs = Ref.ObjectRef<String>().also { it.element = "" }

        var playerVar: String? = null
        // For this host group the variable is the name assigned from kt_player, e.g. "var player =
        // kt_player(" gives "player" after trimming.
        if (host?.contains("sexalarab.com") == true || host?.contains("cnnamador.com") == true || host?.contains(
                "mlookalporno.com"
            ) == true || host?.contains("4kporn.xxx") == true
        ) {
            playerVar = Pattern.compile("(?:var|let)\\s*(.*?)=\\s*kt_player").matcher(html).let { m ->
                if (m.find()) {
                    m.group(1)?.trim()
                } else {
                    null
                }
            }
    
        } else if (host?.contains("abozeb.com") == true || host?.contains("sex1x.com") == true ||host?.contains("xnx33.com") == true 
            ||host?.contains("sex-alarabi.com") == true || host?.contains("xlxx69.com") == true
            || host?.contains("3rabxn.com") == true ) {
            // For this group window['player_obj'] is used only when the page text mentions it;
            // otherwise playerVar stays null. Hosts in neither group also reach the generic
            // fallback below.
            if (html.contains("window['player_obj']")) {
                playerVar = "window['player_obj']"
            } 
        } 
        Logger2.log(PlayerUrlLogMessage(playerVar, 0))
        // The fallback reuses the first kt_player call's argument text, up to the first closing
        // parenthesis, and reads .conf from a fresh call. For example, kt_player('kt_player', 'a')
        // becomes "kt_player('kt_player', 'a').conf".
        confJs.element = if (playerVar.isNullOrBlank()) {
            Pattern.compile("kt_player\\((.*?)\\)").matcher(html).let { m ->
                val arg = if (m.find()) m.group(1)?.trim() else null
                Logger2.log(PlayerUrlMessageSupplier(arg, 4))
                if (arg.isNullOrBlank()) "" else "kt_player($arg).conf"
            }
        } else {
            "$playerVar.conf"
        }
        // An empty expression means no player reference was found, so the page is parsed the
        // common way.
        if (confJs.element.isBlank()) {
            helper.setParseBtnType(parseType = "common", btnPosition = "nativeBtn", fromType = "$host")
            return
        }
        // The evaluation is queued with post so it runs on the WebView's thread; the task receives
        // the page URL, the HTML and the helper to continue parsing.
        webView.post(JsEvaluationTask(webView, confJs, url, html, helper))
    }

    /**
     * Only a label containing "auto" in any case is replaced, by the entry after index; for
     * example, index 2 with "Auto" gives "720p". At the last index, or for any other label, the
     * input comes back unchanged.
     */
    internal fun nextQuality(index: Int, quality: String): String {
        var quality = quality
        if (quality.contains("auto", ignoreCase = true) && index + 1 < qualities.size) {
            quality = qualities[index + 1]
        }
        return quality
    }

    private fun isKnownSiteUrl(url: String?): Boolean =
        url?.let { u ->
            u == "https://sexalarab.com/" ||
                u == "https://www.sexalarab.com/" ||
                u == "https://sex-arabe.com/" ||
                u == "https://www.sex-arabe.com/" ||
                u == "https://abozeb.com/" ||
                u == "https://www.abozeb.com/" ||
                u == "https://fpo.xxx/" ||
                u == "https://www.fpo.xxx/" ||
                u == "https://cnnamador.com/" ||
                u == "https://www.cnnamador.com/" ||
                u == "https://cnnamador.com/latest-updates/" ||
                u == "https://sex1x.com/" ||
                u == "https://www.sex1x.com/" ||
                u == "https://arabsex.to/" ||
                u == "https://www.arabsex.to/" ||
                u == "https://www.xnx33.com/" ||
                u == "https://xnx33.com/" ||
                u == "https://sex-alarabi.com/" ||
                u == "https://www.sex-alarabi.com/" ||
                u == "https://xlxx69.com/" ||
                u == "https://www.xlxx69.com/" ||
                u.startsWith("https://www.xlxx69.com/latest-updates/") ||
                u == "https://3rabxn.com/" ||
                u == "https://www.3rabxn.com/" ||
                u == "https://gulfsexxx.com/" ||
                u == "https://www.gulfsexxx.com/" ||
                u == "https://mlookalporno.com/" ||
                u == "https://www.mlookalporno.com/" ||
                u == "https://4kporn.xxx/" ||
                u == "https://www.4kporn.xxx/" ||
                u == "https://x9.rusoska.mobi/" ||
                u == "https://x10.rusoska.mobi/" ||
                u == "https://www.aflamk1.net/"
        } ?: false
}
