/*
 * Reports failed HLS and DASH downloads to Crashlytics as non-fatal exceptions, then asks the
 * matching extractor to refresh the task's expired URL. reportM3u8Error is the entry point. It
 * stops on the main thread, when offline or when there is no fromUrl, then reports by stream type
 * and refreshes. Each report needs a remote config flag and a positive code, and reportedUrls
 * allows one report per source URL per process.
 */
package app.urlreport

import app.common.RemoteConfigHelper
import network.monitor.NetworkMonitor
import app.util3.AppPrefs
import android.os.Looper
import com.synerix.android.downloader.db.task.NovaTask
import com.google.firebase.crashlytics.FirebaseCrashlytics
import extractors.BaseExtractor
import extractors.Clip2vipExtractor
import extractors.DailyMotionExtractor
import extractors.EmbedDashExtractor
import extractors.EmbedIFrameExtractor as EmbedIframeExtractor
import extractors.EmbedSiteExtractor
import extractors.EpornerExtractor
import extractors.FngmlExtractor
import extractors.GeneralVideoTagExtractor
import extractors.HdsexOrgExtractor
import extractors.LegacyXnxxExtractor
import extractors.MultiM3u8SourceInVideoExtractor
import extractors.MultiSourceInVideoExtractor
import extractors.Mp4Redirect2HlsExtractor
import extractors.NaverExtractor
import extractors.NoodleMagazineExtractor
import extractors.PornDigExtractor
import extractors.PornoeggsExtractor
import extractors.PornxpQuestExtractor
import extractors.RedtubeExtractor
import extractors.TnaflixExtractor
import extractors.TubevSexExtractor
import extractors.TxxxExtractor
import extractors.VimeoExtractor
import extractors.XhamsterParser
import extractors.XnxxXvideosExtractor
import extractors.XxxVidsExtractor
import extractors.YakoYatvRedExtractor
import extractors.YoutubeExtractor
import extractors.ApplicationJsonWebsiteExtractor
import extractors.ArabSiteExtractor
import extractors.ArabxExtractor
import extractors.AparatExtractor
import extractors.CinepornogratisDonpornoExtractor
import extractors.PornesXxxExtractor as PornesExtractor
import extractors.PornhubExtractor
import extractors.SpankbangExtractor
import free.video.downloader.converter.music.web.parsecommon.parse.UrlBrokenException
import java.util.concurrent.TimeUnit
import org.json.JSONObject

object BrokenUrlReporter {

    /**
     * Order matters only to the refresh step, which takes the first extractor that accepts the
     * URL; isSupported needs just one match.
     */
    val supportedParsers: List<BaseExtractor> = listOf(
        YoutubeExtractor,
        TxxxExtractor,
        XxxVidsExtractor,
        EmbedDashExtractor,
        FngmlExtractor,
        Mp4Redirect2HlsExtractor,
        HdsexOrgExtractor,
        PornoeggsExtractor,
        TnaflixExtractor,
        EmbedSiteExtractor,
        DailyMotionExtractor,
        VimeoExtractor,
        PornhubExtractor,
        SpankbangExtractor,
        AparatExtractor,
        ApplicationJsonWebsiteExtractor,
        NaverExtractor,
        EpornerExtractor,
        PornDigExtractor,
        MultiM3u8SourceInVideoExtractor,
        MultiSourceInVideoExtractor,
        GeneralVideoTagExtractor,
        ArabSiteExtractor,
        CinepornogratisDonpornoExtractor,
        ArabxExtractor,
        XhamsterParser,
        PornxpQuestExtractor,
        NoodleMagazineExtractor,
        TubevSexExtractor,
        Clip2vipExtractor,
        YakoYatvRedExtractor,
        PornesExtractor,
        EmbedIframeExtractor,
        RedtubeExtractor,
        LegacyXnxxExtractor,
        XnxxXvideosExtractor,
    )

    /**
     * Both report paths share this set and nothing clears it. A source URL that failed once is not
     * reported again until the process restarts.
     */
    val reportedUrls = LinkedHashSet<String>()

    /**
     * The blank check sits inside the lambda, so a blank URL gives false, and an empty parser list
     * does too.
     */
    fun isSupported(url: String): Boolean {
        return supportedParsers.any {
            !url.isBlank() && it.isSupportedUrl(url)
        }
    }

    fun reportM3u8Error(task: NovaTask, code: Int) {
        // A call on the main thread does nothing at all: no report and no refresh.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            return
        }

        // When there is no monitor or no reading yet, the device counts as online.
        val isConnected = NetworkMonitor.instance?.connectivityLiveData?.value ?: true
        if (!isConnected) {
            return
        }

        // fromUrl chooses the extractor for the refresh step.
        val parseUrl = task.fromUrl
        if (parseUrl.isNullOrBlank()) {
            return
        }

        if (task.isM3u8) {
            // Skipping the report still lets the matching parser refresh the task below
            run m3u8Report@{
                val m3u8Url = task.sourceUrl
                if (m3u8Url.isBlank()) {
                    return@m3u8Report
                }

                val canReport = NetworkMonitor.instance?.connectivityLiveData?.value ?: true
                if (!canReport) {
                    return@m3u8Report
                }

                val enabled =
                    RemoteConfigHelper.getBooleanConfig("report_m3u8_error")
                if (!enabled || code <= 0) {
                    return@m3u8Report
                }
                if (reportedUrls.contains(m3u8Url)) {
                    return@m3u8Report
                }
                runCatching {
                    // The URL is recorded before the JSON is built, so it will not be tried again
                    // even if building fails.
                    reportedUrls.add(m3u8Url)
                    JSONObject().apply {
                        put("user_id", AppPrefs.getUserId())
                        put("code", code)
                        // Gives whole hours since the download started, truncated: a start
                        // 5,400,000 ms ago gives 1.
                        put("deltaHours", (System.currentTimeMillis() - task.downloadStartTime) / TimeUnit.HOURS.toMillis(1))
                        put("isM3u8", true)
                        put("fromUrl", task.fromUrl)
                        put("referer", task.headerReferer)
                        put("sourceUrl", task.sourceUrl)
                    }.toString()
                }.mapCatching {
                    // The JSON text is wrapped in UrlBrokenException for recordException. Any
                    // failure in the chain is held in the Result, so reporting never throws to the
                    // caller.
                    UrlBrokenException(it)
                }.mapCatching {
                    FirebaseCrashlytics.getInstance().recordException(it)
                }
            }
        } else if (task.isDash) {
            reportDashError(task, code)
        }


        // Runs whatever happened to the report; if no extractor accepts the URL, nothing is
        // refreshed.
        supportedParsers.firstOrNull {
            it.isSupportedUrl(parseUrl)
        }?.refreshExpiredUrl(task)
    }

    /**
     * Uses the same gates and payload as the HLS path, but with the "report_dash_error" flag and
     * isDash in place of isM3u8. It has no main-thread or fromUrl check, so a direct call can
     * report from any thread.
     */
    fun reportDashError(task: NovaTask, code: Int) {
        val dashUrl = task.sourceUrl
        if (dashUrl.isBlank()) {
            return
        }

        val isConnected = NetworkMonitor.instance?.connectivityLiveData?.value ?: true
        if (!isConnected) {
            return
        }

        val enabled =
            RemoteConfigHelper.getBooleanConfig("report_dash_error")
        if (!enabled || code <= 0) {
            return
        }
        if (reportedUrls.contains(dashUrl)) {
            return
        }
        runCatching {
            reportedUrls.add(dashUrl)
            JSONObject().apply {
                put("user_id", AppPrefs.getUserId())
                put("code", code)
                put("deltaHours", (System.currentTimeMillis() - task.downloadStartTime) / TimeUnit.HOURS.toMillis(1))
                put("isDash", true)
                put("fromUrl", task.fromUrl)
                put("referer", task.headerReferer)
                put("sourceUrl", task.sourceUrl)
            }.toString()
        }.mapCatching {
            UrlBrokenException(it)
        }.mapCatching {
            FirebaseCrashlytics.getInstance().recordException(it)
        }
    }

}
