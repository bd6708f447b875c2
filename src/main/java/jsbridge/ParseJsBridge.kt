/*
 * Exposes methods that page scripts in a BaseWebView call through @JavascriptInterface, so
 * injected parser scripts can look up which parser handles a URL, hand back page HTML or result
 * JSON, make HTTP calls with the shared OkHttp client and report failures to analytics. Parser
 * lookup walks BrokenUrlReporter.supportedParsers in order and uses the first parser whose
 * isSupportedUrl accepts the URL. Parse state lives in adapterParseHelper.task. startDetectWebsite
 * clears that state, setParseExtraInfo fills it, and parse results are handled by a coroutine on
 * adapterParseHelper.scope. Bridge methods run on the WebView's JavaScript bridge thread rather
 * than the UI thread, so every WebView call is posted back with webView.post or the app main
 * handler.
 */
package jsbridge

import analytics.Analytics
import analytics.LogCategory
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.widget.Toast
import app.integrity.TokenRequestCallback.NoopCallback as EmptyCallback
import app.common.RemoteConfigHelper
import app.integrity.MediaFetcher as AdType
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.data.GlobalConfig
import free.video.downloader.converter.music.web.data.ReportAdapterRuleBean
import network.HttpClient as HttpClientProvider
import app.download.analytics.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2
import network.monitor.NetworkMonitor
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import parseadapter.AdapterParseHelper
import parseadapter.DealJsDataCoroutine
import parseadapter.EvaluateJsRunnable
import R.MediaAnalytics.logClickReveal as logClickDownloadAdReveal
import web.ScriptLoader
import web.urlcache.ParseExtraInfo
import web.urlcache.UrlDataCache
import app.urlreport.BrokenUrlReporter
import app.util3.EventAgent
import app.util3.UrlClassifier
import app.webdownload.BaseWebView
import app.toast.ToastUtils
import java.io.IOException
import java.util.Locale
import java.util.regex.Pattern

/**
 * The helper carries the parse task, the button state and the coroutine scope. The view supplies
 * the current URL and runs script callbacks.
 */
class ParseJsBridge(
    val adapterParseHelper: AdapterParseHelper,
    val webView: BaseWebView,
) {

    /**
     * Logs a detection failure event and a failure record for the URL. On hosts containing the
     * checked substring, only URLs that match the single-pin pattern are logged, so a board URL
     * returns early while a pin URL with a numeric id is reported. A null URL has a null host and
     * so is reported.
     */
    @JavascriptInterface
    fun adapterWebsiteParseFail(url: String?) {
        val host = UrlClassifier.extractHost(url)
        // On Pinterest only single pin pages are reported
        if (host != null && host.contains("pinterest") &&
            !Pattern.compile("https?://www\\.pinterest\\.com\\/pin\\/\\d+\\b", Pattern.CASE_INSENSITIVE)
                .matcher(url ?: "").find()
        ) {
            return
        }
        Analytics.logEvent(
            Bundle().apply {
                putString("isLink", url)
                putString("site", UrlClassifier.extractHost(url))
            },
            "fit_new_detect_fail"
        )
        Analytics.recordFail(LogCategory.ADAPTER, url)
    }

    /**
     * Returns the selector of the first parser that accepts the URL, or an empty string when no
     * parser does.
     */
    @JavascriptInterface
    fun getQuerySelector(url: String): String {
        BrokenUrlReporter.supportedParsers.forEach {
            if (it.isSupportedUrl(url)) {
                return it.querySelector(url)
            }
        }
        return ""
    }

    @JavascriptInterface
    fun setParseBtnType(parseType: String, btnPosition: String, fromType: String) {
        adapterParseHelper.setParseBtnType(parseType, btnPosition, fromType)
    }

    @JavascriptInterface
    fun onDumpWebContent(content: String) {

    }

    @JavascriptInterface
    fun userChangePage(curUrl: String) {
        Logger2.log { "userChangePage url: $curUrl" }
        Logger2.log { "user changed page to $curUrl" }
    }

    /**
     * Clears the media state and active cache of the current task so that a new detection starts
     * empty. When there is no task, it only logs.
     */
    @JavascriptInterface
    fun startDetectWebsite(fromType: String) {
        Logger2.log { "startDetectWebsite fromType: $fromType" }

        adapterParseHelper.apply {
            Logger2.log { "start detect website from $fromType" }
            task?.let {
                it.mediaState.reset()
                it.activeCache.resetCache()
            }
        }
    }

    /**
     * Passes the page HTML to the first parser that supports the current URL, and the loop stops
     * there. On a blocked host it parses nothing and sets the parse button to the adapter type
     * with the native button.
     */
    @JavascriptInterface
    fun handleSinglePlayWebsite(html: String) {
        val url = getWebUrl()
        val host = UrlClassifier.extractHost(url)

        if (RemoteConfigHelper.isBlockedHost(host)) {
            adapterParseHelper.setParseBtnType("adapter", "nativeBtn", "home")
            return
        }

        val parsers = BrokenUrlReporter.supportedParsers
        for (parser in parsers) {
            if (parser.isSupportedUrl(url)) {
                parser.parseHtml(url, html, adapterParseHelper)
                break
            }
        }
    }

    @JavascriptInterface
    fun clickDownloadButtonEvent(eventName: String?) {
        logClickDownloadAdReveal(LogCategory.TIMELINE, eventName, true)
    }

    @JavascriptInterface
    fun isInterceptUrl(url: String): Boolean {
        return BrokenUrlReporter.isSupported(url)
    }

    /**
     * Returns an empty string instead of null, so the script side always receives a string.
     */
    @JavascriptInterface
    fun getWebUrl(): String {
        return webView.webUrl ?: ""
    }

    @JavascriptInterface
    fun getHost(): String {
        return UrlClassifier.extractHost(webView.webUrl) ?: ""
    }

    @JavascriptInterface
    fun isHostBlackList(host: String): Boolean {
        return RemoteConfigHelper.isBlockedHost(host)
    }

    @JavascriptInterface
    fun canLuckYouDownload(): Boolean {
        return GlobalConfig.canLuckYouDownload()
    }

    /**
     * True only when the remote engine setting contains the checked name. A missing key gives the
     * empty default and so false.
     */
    @JavascriptInterface
    fun isParseDDG(): Boolean {
        val engine = RemoteConfigHelper.getStringConfig("aha_search_engine", "")
        if (engine.contains("DuckDuckGo")) {
            return true
        }

        return false
    }

    @JavascriptInterface
    fun reportSimpleEvent(eventName: String) {
        EventAgent.logMessage(eventName)
    }

    /**
     * Null results are only logged. Only a connectivity value known to be false shows the toast
     * and stops; a null value counts as connected. The result is processed by DealJsDataCoroutine
     * on the IO dispatcher, so the bridge thread returns at once.
     */
    @JavascriptInterface
    fun receiveJsParseResult(jsonUrl: String?) {
        if (jsonUrl == null) {
            Logger2.log { "receiveJsParseResult: result is null" }
            return
        }

        Logger2.log { "receiveJsParseResult: $jsonUrl" }
        if (NetworkMonitor.instance?.connectivityLiveData?.value == false) {
            ToastUtils.show(
                Toast.makeText(
                    App.instance,
                    R.string.error_text_network_connected_failed,
                    Toast.LENGTH_SHORT
                )
            )
            return
        }
        adapterParseHelper.scope.launch(Dispatchers.IO) {
            DealJsDataCoroutine(adapterParseHelper, jsonUrl).invoke(this)
        }
    }

    /**
     * Sends an asynchronous POST. Its query parameters and headers come from JSON maps, and its
     * body is the raw bodyJson text sent as JSON, or an empty string when bodyJson is null.
     * toHttpUrl throws for a malformed url. On success the response's streamingData object is
     * passed to the page's handleStreamingData function.
     */
    @JavascriptInterface
    fun postHttpRequest(url: String, paramsJson: String?, headersJson: String?, bodyJson: String?) {
        if (NetworkMonitor.instance?.connectivityLiveData?.value == false) {
            ToastUtils.show(
                Toast.makeText(
                    App.instance,
                    R.string.error_text_network_connected_failed,
                    Toast.LENGTH_SHORT
                )
            )
            return
        }
        val client = HttpClientProvider.client
        val urlBuilder = url.toHttpUrl().newBuilder()
        val requestBuilder = Request.Builder()

        JsonUtils.parseHashMap(paramsJson)?.let { params ->
            for ((key, value) in params) {
                urlBuilder.addQueryParameter("$key", value?.toString())
            }
        }

        JsonUtils.parseHashMap(headersJson)?.let { headers ->
            for ((key, value) in headers) {
                // header replaces any earlier value for the same name, so the last duplicate key
                // wins.
                requestBuilder.header("$key", "$value")
            }
        }

        val actualBodyJson = bodyJson ?: ""
        val requestBody = actualBodyJson.toRequestBody("application/json; charset=utf-8".toMediaType())

        requestBuilder.url(urlBuilder.build()).post(requestBody)

        val call = client.newCall(requestBuilder.build())

        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // 空实现
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    runCatching {
                        val bodyString = response.body?.string() ?: ""

                        val jsonObj1 = JSONObject(bodyString)
                        val jsonObj2 = jsonObj1.optJSONObject("streamingData")

                        // quote escapes the JSON text for use inside a JavaScript string literal.
                        // The outer quotes it adds are removed because the script call adds its
                        // own.
                        val quoteJson = JSONObject.quote(jsonObj2?.toString())
                        val finalResult = quoteJson.removeSurrounding("\"")

                        // onResponse runs on an OkHttp thread while evaluateJavascript needs the
                        // UI thread, hence the post.
                        webView.post { webView.evaluateJavascript("handleStreamingData(\"$finalResult\")", null) }
                    }.onFailure { t -> t.printStackTrace() }
                } else {
                    response.close()
                }
            }
        })
    }

    /**
     * Performs a blocking GET (the Request.Builder default) on the bridge thread and returns the
     * body text. It returns an empty string when offline, when the call throws or when there is no
     * body. The status code is not checked, so an error response also returns its body.
     */
    @JavascriptInterface
    fun sendHttpRequest(url: String, params: String?, headers: String?): String {
        if (NetworkMonitor.instance?.connectivityLiveData?.value == false) {
            ToastUtils.show(
                Toast.makeText(
                    App.instance,
                    R.string.error_text_network_connected_failed,
                    Toast.LENGTH_SHORT
                )
            )
            return ""
        }

        val client = HttpClientProvider.client
        val urlBuilder = url.toHttpUrl().newBuilder()
        val requestBuilder = Request.Builder()

        JsonUtils.parseHashMap(params)?.let { p ->
            for ((k, v) in p) {
                urlBuilder.addQueryParameter("$k", v?.toString())
            }
        }

        JsonUtils.parseHashMap(headers)?.let { h ->
            for ((k, v) in h) {
                requestBuilder.header("$k", "$v")
            }
        }

        // Cookies are read for the root of the current page host over https. They are attached
        // only when the request is https and its host equals that page host ignoring case. A
        // request to another subdomain of the same site therefore gets no cookie.
        val scheme = "https"
        val host = this.getHost()
        val baseUrl = "$scheme://$host/"
        // Any exception from the cookie store is recorded, and the request goes out without a
        // cookie.
        val cookie = try {
            CookieManager.getInstance().getCookie(baseUrl)
        } catch (e: Exception) {
            EventAgent.recordError(e, null)
            null
        }

        val requestUrl = urlBuilder.build()
        if (!cookie.isNullOrEmpty() && requestUrl.isHttps && requestUrl.host.equals(host, ignoreCase = true)) {
            requestBuilder.header("Cookie", cookie)
        }

        return runCatching {
            requestBuilder.url(requestUrl)
            val response = client.newCall(requestBuilder.build()).execute()
            val body = response.body

            body?.string() ?: ""
        }.getOrDefault("")
    }

    /**
     * The first call creates the extra info from both values, blanks included. Later calls
     * overwrite a field only with a non-blank value, so a blank title keeps the earlier title.
     * Nothing happens without a task.
     */
    @JavascriptInterface
    fun setParseExtraInfo(title: String?, coverUrl: String?) {
        Logger2.log { "setParseExtraInfo title: $title, coverUrl: $coverUrl" }
        adapterParseHelper.task?.let { cache ->
            val commonCacheProxy = cache.commonCache

            if (commonCacheProxy.extraInfo == null) {
                commonCacheProxy.extraInfo = ParseExtraInfo(title, coverUrl)
            } else {
                if (!title.isNullOrBlank()) {
                    commonCacheProxy.extraInfo?.title = title
                }
                if (!coverUrl.isNullOrBlank()) {
                    commonCacheProxy.extraInfo?.coverUrl = coverUrl
                }
            }
        }
    }

    /**
     * Evaluates a bundled script through EvaluateJsRunnable on the main handler. An unknown name,
     * which gives null content, or a missing app instance does nothing.
     */
    @JavascriptInterface
    fun loadLocalJsFile(fileName: String) {
        val jsContent = ScriptLoader.loadScript(fileName)
        if (jsContent != null) {
            App.instance?.mainHandler?.post(EvaluateJsRunnable(adapterParseHelper, jsContent))
        }
    }

    /**
     * Logs an event named by the report's rule, with its host and link. Malformed JSON or any
     * other error is swallowed by runCatching.
     */
    @JavascriptInterface
    fun reportAdapterRule(reportBeanStr: String) {
        runCatching {
            val bean = Analytics.gson.value
                .fromJson(reportBeanStr, ReportAdapterRuleBean::class.java)
            val app = App.instance
            if (app != null) {
                EventAgent.logEvent(
                    app,
                    bean.rule,
                    Bundle().apply {
                        putString("site", bean.host)
                        putString("isLink", bean.link)
                    }
                )
            }
        }
    }

    /**
     * Sends the locale country and language, a fixed app id and version string, and the three
     * failure details as form fields in the background, with a callback that ignores the outcome.
     * It returns early only when AdType.analyticsEnabled holds false, so a null value still sends.
     */
    @JavascriptInterface
    fun reportXnxxParseFail2GoogleForm(errorLine: String, loadingState: String, href: String) {
        if (AdType.analyticsEnabled.value == false) {
            return
        }

        val formBuilder = FormBody.Builder()
        formBuilder.add("entry.200521890", Locale.getDefault().country)
        formBuilder.add("entry.1173774692", Locale.getDefault().language)
        formBuilder.add("entry.762450584", "video.downloader.videodownloader.tube")
        formBuilder.add("entry.169116698", "1.49.1")
        formBuilder.add("entry.833135911", errorLine)
        formBuilder.add("entry.1049286491", loadingState)
        formBuilder.add("entry.556407995", href)

        AdType.getApiService().postForm(
            "https://docs.google.com/forms/d/e/YOUR_FORM_ID/formResponse",
            formBuilder.build()
        ).enqueue(EmptyCallback())
    }

    /**
     * Every warning is logged as a timeline error event with the reason and message combined.
     */
    @JavascriptInterface
    fun warn(where: String?, msg: String) {
        adapterParseHelper.let { helper ->
            EventAgent.logEvent(
                App.instance,
                "tech_time_line_error",
                Bundle().apply {
                    putString("message", "[$where] ($msg)")
                }
            )
            when (where) {
                "TW_NO_DATA", "FB_LIVE", "INS_NO_DATA", "FB_NO_DATA",
                "INS_VIDEO_URL_INVALID", "9GAG_NO_DATA" -> {
                    // For the listed no-data and invalid-URL reasons, a detection failure is also
                    // logged for the task URL. The single-pin filter of adapterWebsiteParseFail is
                    // applied here as a positive condition instead of an early return.
                    val url = helper.task?.url
                    val host = UrlClassifier.extractHost(url)
                    // On Pinterest only single pin pages are reported
                    if (host == null || !host.contains("pinterest") ||
                        Pattern.compile("https?://www\\.pinterest\\.com\\/pin\\/\\d+\\b", Pattern.CASE_INSENSITIVE)
                            .matcher(url ?: "").find()
                    ) {
                        Analytics.logEvent(
                            Bundle().apply {
                                putString("isLink", url)
                                putString("site", UrlClassifier.extractHost(url))
                                putString("reason", where)
                            },
                            "fit2_new_detect_fail"
                        )
                        Analytics.recordFail(LogCategory.TIMELINE, url)
                    }
                }
                else -> {}
            }
        }

        // An invalid video URL reloads the page. Reload must run on the UI thread, so it is
        // posted.
        if (where == "INS_VIDEO_URL_INVALID") {
            webView.post { webView.reload() }
        }
        if (where == "FB_STORY") {
        }
    }

}
