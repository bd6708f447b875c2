/*
 * Bridges the Facebook page script to the app, which registers it under "FBDJS". Page script calls
 * these methods on the WebView's JavaScript thread, not the UI thread. Most of them only write log
 * entries and send analytics events. onDataReceived does the real work. It parses a "dl_click"
 * payload into an FBVideo and merges in audio and extra qualities from the DASH manifest. It then
 * builds one ParseInfo and seeds the shared refs with it. It starts batch processing on the IO
 * dispatcher and posts ShowDetectedRunnable to the UI thread, which may start an HD pass that ends
 * in DetectResultCallback.
 */
package app.login

import android.os.Bundle
import android.webkit.JavascriptInterface
import app.download.link.LinkDownloadHandler
import app.downloader.parse.ParseInfo
import app.extractor.social.MpdParser
import app.facebook.FbMediaInfoFactory
import extractors.QualityUrlRefreshMessage
import app.fetch.ItemBatchProcessor
import app.fetch.ItemCallback
import logging.Logger2
import app.media.VideoLogTask
import app.messages.UserIdOrDetectLog
import app.integrity.ConfigSupplier
import app.tasks.AlertLogTask
import app.util3.EventAgent
import app.util3.UrlClassifier
import webview.AppWebView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.linkparse.ui.FBVideo
import free.video.downloader.converter.music.linkparse.ui.LoginActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * JavaScript bridge exposed to the Facebook page as "FBDJS".
 */
class FbJsHolder(val activity: LoginActivity, val webView: AppWebView) {
    /**
     * One handler per bridge: redraws from this class, ShowDetectedRunnable and
     * DetectResultCallback all go through it.
     */
    val panel = LinkDownloadHandler(activity)

    @JavascriptInterface
    fun alert(msg: String?) {
        Logger2.appLogger.log(AlertLogTask(msg, 1))
    }

    @JavascriptInterface
    fun startDetectVideo(msg: String?) {
        Logger2.appLogger.log(UserIdOrDetectLog(msg, 1)::invoke)
        // If App.instance or its component is null, neither event is sent.
        App.instance?.component?.launch {
            val link = webView.url
            val site = UrlClassifier.extractHost(link)
            EventAgent.logEventApp(
                "downloader_fbd_web_detect_trigger",
                Bundle().apply {
                    putString("isLink", link)
                }
            )
            EventAgent.logEventWithBundle(
                Bundle().apply {
                    putString("site", site)
                },
                "a1_5_detect_start"
            )
        }


    }

    @JavascriptInterface
    fun finishDetectVideo(rsp: String?, size: Int?) {
        // Kind 0 makes FbLogTask format the raw response and size into one summary line.
        Logger2.appLogger.log(FbLogTask(0, rsp, size))
        App.instance?.component?.launch {
            val site = UrlClassifier.extractHost(webView.url)
            EventAgent.logEventWithBundle(
                Bundle().apply {
                    putString("site", site)
                },
                "a1_5_detect_complete"
            )
        }

    }

    @JavascriptInterface
    fun warningNoVideoDetect() {
        Logger2.appLogger.log(ConfigSupplier(4))
    }

    @JavascriptInterface
    fun onDumpWebContent(content: String) {
    }

    @JavascriptInterface
    fun onDataReceived(content: String) {
        Logger2.appLogger.log(QualityUrlRefreshMessage(content, 2))
        try {
            val response = JSONObject(content)
            // Payloads with any other tag are logged and ignored.
            if (response.optString("js_cb_tag") == "dl_click") {
                val dataArray = response.optJSONArray("data")
                // A missing or empty data array ends handling with no events.
                if ((dataArray?.length() ?: 0) > 0) {
                    // Element 0 is read as JSON text and mapped onto FBVideo with Gson.
                    val data = Gson().fromJson(dataArray?.optString(0) ?: "", FBVideo::class.java)
                    // Live videos stop here, before any success event or panel update.
                    if (data.isLive) {
                        return
                    }
                    dataArray?.optJSONObject(0)?.let {
                        val dash: String? = it.optString("dashManifest")
                        if (dash != null) {
                            // Audio and other-quality values only overwrite the payload's values
                            // when the manifest yields non-empty ones.
                            MpdParser.parseMpd(dash)?.let { it2 ->
                                // 音轨
                                if (!it2.audioSrc.isNullOrEmpty()) {
                                    data.audioUrl = it2.audioSrc
                                }
                                // 其他分辨率
                                if (!it2.otherQuality.isNullOrEmpty()) {
                                    data.otherQualityMap = it2.otherQuality as HashMap<Int, String>?
                                }
                            }
                        }
                    }

                    // Prefers the video ID and falls back to the video URL. This value keys the
                    // events below and the HD parse.
                    data.queryUrl = data.videoID ?: data.videoURL

                    Logger2.appLogger.log(VideoLogTask(data, 4))
                    val mediaInfo = FbMediaInfoFactory.fromSourceUrl(
                        data.queryUrl,
                        data.videoURL,
                        data.thumb,
                        data.name
                    )
                    // Both success events fire even if mediaInfo turns out null and nothing is
                    // shown.
                    EventAgent.logEventApp(
                        "downloader_fbd_web_detect_success",
                        Bundle().apply {
                            putString("isLink", data.queryUrl)
                        }
                    )
                    EventAgent.logEventWithBundle(
                        Bundle().apply {
                            putString("site", UrlClassifier.extractHost(data?.queryUrl))
                        },
                        "a1_5_detect_succ"
                    )
                    mediaInfo?.let { info ->
                        val resultsRef = Ref.ObjectRef<List<ParseInfo>>().apply {
                            element = mutableListOf(info)
                        }
                        val flagRef = Ref.BooleanRef().apply {
                            // True only when the video has an ID, which is also the only case in
                            // which ShowDetectedRunnable starts the HD parse.
                            element = data!!.videoID != null
                        }
                        GlobalScope.launch(Dispatchers.IO) {
                            ItemBatchProcessor.process(resultsRef.element, object :
                                ItemCallback {
                                override fun onItem(item: ParseInfo) {
                                    panel.showOnUiThread(resultsRef.element, flagRef.element)
                                }
                            })
                        }

                        // Runs on the UI thread. Its order relative to the IO coroutine above is
                        // not fixed.
                        activity.runOnUiThread(ShowDetectedRunnable(data, flagRef, resultsRef, this))

                    }
                }
            }
        } catch (e: Exception) {
            // Any failure, such as malformed JSON or a null Gson result, is reported and
            // swallowed; the page gets no reply.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
